/*
 * Draws one fixed notice in the theme's outline colour and small body style, with no input and no
 * state.
 */
package ru.milara.boostbuddy.ui.screens.blog

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun PostDataUnknownView() {
    Text(
        "Этот тип содержимого не поддерживается",
        color = MaterialTheme.colorScheme.outline,
        style = MaterialTheme.typography.bodySmall
    )
}
