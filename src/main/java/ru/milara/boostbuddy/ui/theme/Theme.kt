/*
 * Holds two Material theme wrappers. AppTheme picks the default dark or light scheme, while
 * LightTheme always applies the light one.
 */
package ru.milara.boostbuddy.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/**
 * Light colours on a surface of their own, whatever the app's theme.
 */
@Composable
fun LightTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = lightColorScheme()) {
        Surface(content = content)
    }
}

/**
 * isDarkMode null follows the system's theme.
 */
@Composable
fun AppTheme(isDarkMode: Boolean?, content: @Composable () -> Unit) {
    val dark = isDarkMode ?: isSystemInDarkTheme()
    // Unlike LightTheme, this adds no Surface, so callers paint their own background, as
    // RootScreen does with colorScheme.background.
    MaterialTheme(colorScheme = if (dark) darkColorScheme() else lightColorScheme(), content = content)
}
