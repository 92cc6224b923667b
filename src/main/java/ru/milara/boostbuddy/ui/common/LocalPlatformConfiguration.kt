/*
 * Passes the PlatformConfiguration from main down the composition; reading it where none is
 * provided throws with the message below.
 */
package ru.milara.boostbuddy.ui.common

import androidx.compose.runtime.staticCompositionLocalOf
import ru.milara.boostbuddy.utils.PlatformConfiguration

/**
 * Provided once at the start.
 */
val LocalPlatformConfiguration = staticCompositionLocalOf<PlatformConfiguration> {
    error("PlatformConfiguration is not provided")
}
