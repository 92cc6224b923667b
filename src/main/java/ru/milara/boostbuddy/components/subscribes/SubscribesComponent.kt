/*
 * Contract for the subscriptions screen: it shows the loading stage, which carries the list once
 * loaded, and reports retries and clicks on a subscription.
 */
package ru.milara.boostbuddy.components.subscribes

import com.arkivanov.decompose.value.Value
import kotlinx.collections.immutable.ImmutableList
import ru.milara.boostbuddy.data.repositories.SubscribeItem

interface SubscribesComponent {
    val viewStates: Value<SubscribesViewState>

    fun onRepeatClicked()
    fun onItemClicked(item: SubscribeItem)
}

data class SubscribesViewState(
    val progressState: ProgressState = ProgressState.Init,
) {
    /**
     * Unlike the shared ProgressState, Loaded here holds the items itself.
     */
    sealed interface ProgressState {
        data object Init : ProgressState
        data object Loading : ProgressState
        data class Loaded(val items: ImmutableList<SubscribeItem>) : ProgressState
        data class Error(val description: String) : ProgressState
    }
}
