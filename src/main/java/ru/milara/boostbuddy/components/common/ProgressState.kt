/*
 * Stages of a screen's loading: not started, in progress, done, or failed with a message.
 */
package ru.milara.boostbuddy.components.common

sealed interface ProgressState {
    data object Init : ProgressState
    data object Loading : ProgressState
    data object Loaded : ProgressState
    data class Error(val description: String) : ProgressState
}
