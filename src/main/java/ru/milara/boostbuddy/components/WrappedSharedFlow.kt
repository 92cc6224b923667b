package ru.milara.boostbuddy.components

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.SharedFlow

/**
 * A component's actions as a plain SharedFlow, so a screen observes them with observeAsState.
 */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
class WrappedSharedFlow<T>(private val origin: SharedFlow<T>) : SharedFlow<T> by origin
