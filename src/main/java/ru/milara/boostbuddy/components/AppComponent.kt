/*
 * Contract for a component exposing a coroutine scope and acknowledgeable view actions.
 */
package ru.milara.boostbuddy.components

import kotlinx.coroutines.CoroutineScope

interface AppComponent<Action> {
    val scope: CoroutineScope

    fun viewActions(): WrappedSharedFlow<Action>

    fun onActionInvoked()
}
