/*
 * Ties coroutines to an Essenty lifecycle. coroutineScope gives a scope that is cancelled on
 * destroy. asValue mirrors a flow into a Decompose Value and collects only while the lifecycle is
 * started.
 */
package ru.milara.boostbuddy.components

import com.arkivanov.decompose.value.MutableValue
import com.arkivanov.decompose.value.Value
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.essenty.lifecycle.LifecycleOwner
import com.arkivanov.essenty.lifecycle.subscribe
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

fun LifecycleOwner.coroutineScope(
    context: CoroutineContext = Dispatchers.Main.immediate + SupervisorJob(),
): CoroutineScope {
    val scope = CoroutineScope(context = context)

    // An owner that is already destroyed gets a scope that is cancelled before it is returned, so
    // anything launched in it never runs.
    if (lifecycle.state == Lifecycle.State.DESTROYED) {
        scope.cancel()
    } else {
        lifecycle.subscribe(
            object : Lifecycle.Callbacks {
                override fun onDestroy() {
                    scope.cancel()
                }
            },
        )
    }

    return scope
}

/**
 * The StateFlow's current value seeds the Value, so readers see real data before the first start.
 */
fun <T : Any> StateFlow<T>.asValue(
    lifecycle: Lifecycle,
    context: CoroutineContext = Dispatchers.Main.immediate,
): Value<T> =
    asValue(
        initialValue = value,
        lifecycle = lifecycle,
        context = context,
    )

fun <T : Any> Flow<T>.asValue(
    initialValue: T,
    lifecycle: Lifecycle,
    context: CoroutineContext = Dispatchers.Main.immediate,
): Value<T> {
    val value = MutableValue(initialValue)
    // The scope is rebuilt on every start and dropped on stop, so collection stops while the
    // lifecycle is stopped.
    var scope: CoroutineScope? = null

    lifecycle.subscribe(
        onStart = {
            scope = CoroutineScope(context = context).apply {
                launch {
                    this@asValue.collect { value.value = it }
                }
            }
        },
        onStop = {
            scope?.cancel()
            scope = null
        },
    )

    // Between a stop and the next start, the Value keeps the last collected item.
    return value
}
