/*
 * Declares a platform-specific audio player and a Compose helper that builds one from the ambient
 * platform configuration and a composition-scoped coroutine scope, keeping it across
 * recompositions and releasing it when the composable leaves.
 */
package ru.milara.boostbuddy.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.CoroutineScope
import ru.milara.boostbuddy.ui.common.LocalPlatformConfiguration

expect class AudioPlayer(
    platformConfiguration: PlatformConfiguration,
    coroutineScope: CoroutineScope,
    audioPlayerStateListener: AudioPlayerStateListener
) {
    fun playMedia(fullFilePath: String)

    fun stopMedia()

    fun play()

    fun pause()

    fun getCurrentPosition(): Int

    fun release()
}

@Composable
fun rememberAudioPlayer(listener: AudioPlayerStateListener): AudioPlayer {
    val configuration = LocalPlatformConfiguration.current
    val scope = rememberCoroutineScope()

    // Without keys, remember keeps the first instance, so a listener passed on a later
    // recomposition is not used.
    val player = remember {
        AudioPlayer(
            platformConfiguration = configuration,
            coroutineScope = scope,
            audioPlayerStateListener = listener,
        )
    }

    // A Unit key means the effect never restarts, so release runs once, when the composable leaves
    // composition.
    DisposableEffect(Unit) {
        onDispose {
            player.release()
        }
    }

    return player
}
