/*
 * Plays a video address in the app and draws a minimal white-on-black overlay with back, title,
 * current time and seek buttons. The player is created once per screen and set up by a
 * DisposableEffect keyed on the player and the url. The shown position lives in Compose state,
 * which trackPlayingPosition updates from a LaunchedEffect. Two jobs held in state, one that hides
 * the controls and one that seeks, are each cancelled and relaunched on every new request, so only
 * the latest timer and the latest seek survive.
 */
package ru.milara.boostbuddy.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.milara.boostbuddy.components.blog.getText
import ru.milara.boostbuddy.data.repositories.models.PlayerUrl
import ru.milara.boostbuddy.ui.screens.blog.ComposableSingletonsBlogScreen

const val HIDE_CONTROLLER_DELAY = 3000L
/**
 * Player positions are in milliseconds, so one step equals the ten seconds shown on the seek
 * buttons.
 */
private const val SEEK_STEP = 10_000L

/**
 * Sets the player up to play url from position; the returned result releases it when the effect
 * leaves.
 */
fun playerDisposableEffect(
    player: ExoPlayer,
    mediaId: String,
    title: String,
    url: PlayerUrl,
    position: Long,
    scope: DisposableEffectScope,
): DisposableEffectResult {
    // The seek comes after setMediaItem, so it applies to the new item. playWhenReady makes
    // playback start by itself once preparation finishes.
    player.setMediaItem(url.url, mediaId, title)
    player.seekTo(position)
    player.prepare()
    player.playWhenReady = true
    return ReleasePlayerOnDispose(player)
}

/**
 * The in-app player. A tap shows the controls, which hide after HIDE_CONTROLLER_DELAY; seeks made
 * in a row are sent once, 500 ms after the last.
 */
@Composable
fun VideoPlayerScreen(url: PlayerUrl, onBackClicked: () -> Unit) {
    // remember keeps one player across recompositions. The DisposableEffect is keyed on the player
    // and the url, so a new url disposes the old setup and runs the effect again.
    val player = remember { ExoPlayer() }
    DisposableEffect(player, url, effect = PlayerEffectLambda(player, url.url, url.quality.getText(), url, 0L))
    val playingPosition = remember { mutableLongStateOf(0L) }
    LaunchedEffect(player) { trackPlayingPosition(player, playingPosition) }

    val showControls = remember { mutableStateOf(true) }
    val scope = rememberCoroutineScope()
    val hideJob = remember { mutableStateOf<Job?>(null) }
    val seekJob = remember { mutableStateOf<Job?>(null) }
    val hideDelayed = {
        hideJob.value?.cancel()
        hideJob.value = scope.launch { hideControllersAfterDelay(showControls) }
    }
    LaunchedEffect(Unit) { hideDelayed() }
    // The target is clamped at zero: from 4000 ms, a back step gives -6000, which becomes 0. The
    // shown position moves at once. Cancelling the previous seekJob means a run of quick taps ends
    // with only the last target being sent.
    val seekBy = { step: Long ->
        val target = (playingPosition.longValue + step).coerceAtLeast(0)
        playingPosition.longValue = target
        seekJob.value?.cancel()
        seekJob.value = scope.launch {
            // This passes whether the hide timer is still running when the job starts, along with
            // hideDelayed so the timer can be restarted.
            seekAfterHideDelay(hideJob.value?.isActive == true, hideDelayed, player, target)
        }
    }

    CompositionLocalProvider(LocalContentColor provides Color.White) {
        Box(
            Modifier.fillMaxSize().background(Color.Black).clickable {
                showControls.value = true
                hideDelayed()
            }
        ) {
            if (showControls.value) {
                Row(Modifier.align(Alignment.TopStart), verticalAlignment = Alignment.CenterVertically) {
                    IconButton(onClick = onBackClicked, content = ComposableSingletonsBlogScreen.backIcon)
                    Text(player.mediaTitle)
                }
                Row(
                    Modifier.align(Alignment.BottomCenter).padding(16.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    TextButton(onClick = { seekBy(-SEEK_STEP) }) { Text("−10 с") }
                    // Whole seconds are split into minutes and two-digit seconds. For example,
                    // 75000 ms gives 75 s and the label 1:15.
                    val seconds = playingPosition.longValue / 1000
                    Text("%d:%02d".format(seconds / 60, seconds % 60))
                    TextButton(onClick = { seekBy(SEEK_STEP) }) { Text("+10 с") }
                }
            }
        }
    }
}
