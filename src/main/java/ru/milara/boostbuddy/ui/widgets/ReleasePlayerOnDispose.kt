/*
 * When the Compose effect is disposed, this releases the captured ExoPlayer, after which that
 * player cannot be used.
 */
package ru.milara.boostbuddy.ui.widgets

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

class ReleasePlayerOnDispose(
    private val exoPlayer: ExoPlayer
) : DisposableEffectResult {
    override fun dispose() {
        exoPlayer.release()
    }
}
