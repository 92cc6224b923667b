/*
 * Provides a fixed retry label as composable content with the RowScope receiver that Material3
 * button content slots take.
 */
package ru.milara.boostbuddy.ui.widgets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * A lambda value rather than a function, so it can be passed directly as a slot argument.
 */
val retryLabel: @Composable RowScope.() -> Unit = {
    Text("Повторить", style = MaterialTheme.typography.titleMedium)
}
