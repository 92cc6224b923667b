/*
 * Waits HIDE_CONTROLLER_DELAY, then sets the shared show-controller flag to false; if cancelled
 * sooner, the flag stays unchanged.
 */
package ru.milara.boostbuddy.ui.widgets

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun hideControllersAfterDelay(
    shouldShowController: MutableState<Boolean>
) {
    try {
        delay(HIDE_CONTROLLER_DELAY)
        shouldShowController.value = false
    } catch (_: Throwable) {
    }
}
