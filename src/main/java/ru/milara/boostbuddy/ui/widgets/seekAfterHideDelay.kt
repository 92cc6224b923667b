/*
 * Calls hideControllersDelayed only when hideJobActive is true, then seeks the player to position
 * after 500 ms; if cancelled before then, the seek is skipped.
 */
package ru.milara.boostbuddy.ui.widgets

import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.delay

suspend fun seekAfterHideDelay(
    hideJobActive: Boolean,
    hideControllersDelayed: () -> Unit,
    exoPlayer: ExoPlayer,
    position: Long
) {
    try {
        if (hideJobActive) {
            hideControllersDelayed()
        }
        delay(500)
        exoPlayer.seekTo(position)
    } catch (_: Throwable) {
    }
}
