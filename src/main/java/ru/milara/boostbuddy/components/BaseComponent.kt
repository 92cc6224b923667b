/*
 * Bridges coroutine flows to Compose state and to plain listeners. observeAction turns a
 * component's action flow into state, acknowledges each new non-null action, and then runs the
 * handler in the component's scope.
 */
package ru.milara.boostbuddy.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@Composable
fun <Action> AppComponent<Action>.observeAction(block: suspend (Action) -> Unit) {
    // The flow has no current value, so this starts as null; an action equal to the previous one
    // leaves the key unchanged and does not rerun the effect.
    val action by viewActions().observeAsState()
    LaunchedEffect(action) {
        val actionNotNull = action ?: return@LaunchedEffect
        onActionInvoked()
        // The handler runs in the component's scope, so it is not cancelled when a new key
        // restarts this effect or when the effect leaves composition.
        scope.launch {
            block(actionNotNull)
        }
    }
}

internal fun <T> Flow<T>.watchFlow(block: (value: T) -> Unit): Closeable {
    // Each call gets its own main-thread scope; collection continues until the returned Closeable
    // is closed.
    val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    onEach(block).launchIn(coroutineScope)
    return Closeable { coroutineScope.cancel() }
}

@Composable
inline fun <T> StateFlow<T>.observeAsState(
    context: CoroutineContext = EmptyCoroutineContext,
): State<T> = collectAsState(context = context)

/**
 * A SharedFlow has no current value to start from, so null stands in until the first emission
 * arrives.
 */
@Composable
inline fun <T> SharedFlow<T>.observeAsState(
    context: CoroutineContext = EmptyCoroutineContext,
): State<T?> = collectAsState(initial = null, context = context)
