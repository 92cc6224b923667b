/*
 * Models the audio player's lifecycle as a closed set of states, where only Playing and Paused
 * carry a playback position.
 */
package ru.milara.boostbuddy.utils

sealed class AudioPlayerState {
    data object Starting : AudioPlayerState()
    data object Idle : AudioPlayerState()
    data object Stopped : AudioPlayerState()
    data object Preparing : AudioPlayerState()
    data object Prepared : AudioPlayerState()
    /**
     * As data classes, two Playing states are equal only when their positions match.
     */
    data class Playing(val position: Int) : AudioPlayerState()
    data class Paused(val position: Int) : AudioPlayerState()
    data object Completed : AudioPlayerState()
    data object Error : AudioPlayerState()
}
