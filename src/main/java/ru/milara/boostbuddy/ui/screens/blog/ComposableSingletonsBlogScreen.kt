/*
 * Keeps shared composable lambdas for the blog screen as fields of one object, so every caller
 * reuses the same instance.
 */
package ru.milara.boostbuddy.ui.screens.blog

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object ComposableSingletonsBlogScreen {
    /**
     * Mirrored arrow flips in right-to-left layouts; "Назад" is its accessibility label.
     */
    val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Назад"
        )
    }

    val emptyContent: @Composable () -> Unit = {}
}
