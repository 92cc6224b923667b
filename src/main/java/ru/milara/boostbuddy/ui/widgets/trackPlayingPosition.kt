package ru.milara.boostbuddy.ui.widgets

import androidx.compose.runtime.MutableLongState
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

// Runs until the calling coroutine is cancelled (delay throws on cancellation).
suspend fun trackPlayingPosition(
    exoPlayer: ExoPlayer,
    playingPosition: MutableLongState
) {
    while (true) {
        // Polled once per second, so the state can lag the real position by up to one second.
        playingPosition.longValue = exoPlayer.contentPosition
        delay(1.seconds)
    }
}
