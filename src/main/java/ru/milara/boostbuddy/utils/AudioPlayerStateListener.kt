/*
 * Callback through which an AudioPlayer reports each state change to its owner.
 */
package ru.milara.boostbuddy.utils

interface AudioPlayerStateListener {
    fun onStateChanged(state: AudioPlayerState)
}
