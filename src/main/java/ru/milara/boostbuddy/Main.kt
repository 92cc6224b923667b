/*
 * Starts the desktop app. It opens the settings store, builds the DI container with the API base
 * address and creates the root component on the Swing thread. It then shows one window that draws
 * RootScreen inside the theme, with the platform configuration and the image loader provided to
 * every composable below it. Inject.init must run before any component is built, because
 * components take their repositories from Inject.di, which throws until it is set.
 */
package ru.milara.boostbuddy

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import androidx.compose.ui.window.rememberWindowState
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.decompose.extensions.compose.lifecycle.LifecycleController
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.seiko.imageloader.ImageLoader
import com.seiko.imageloader.LocalImageLoader
import com.seiko.imageloader.component.setupDefaultComponents
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import javax.swing.SwingUtilities
import ru.milara.boostbuddy.components.root.RootComponent
import ru.milara.boostbuddy.data.Inject
import ru.milara.boostbuddy.data.log.debugLogBuild
import ru.milara.boostbuddy.data.settings.SettingsFactory
import ru.milara.boostbuddy.ui.common.LocalPlatformConfiguration
import ru.milara.boostbuddy.ui.screens.RootScreen
import ru.milara.boostbuddy.ui.theme.AppTheme
import ru.milara.boostbuddy.utils.PlatformConfiguration

/**
 * The API base address comes from the api.url system property, with the platform's own as the
 * default.
 */
fun main() {
    // Created first because Inject.init binds this same store, which components read later.
    val settings = SettingsFactory().createSettings()
    Inject.init(settings, System.getProperty("api.url") ?: "https://api.boosty.to/")
    // Read once, so the theme below uses this snapshot and later writes to the store reach it only
    // on the next start.
    val appSettings = settings.appSettings
    if (appSettings.debugLog) debugLogBuild()

    val lifecycle = LifecycleRegistry()
    // Components are created and used on the UI thread.
    lateinit var root: RootComponent
    // invokeAndWait blocks until the lambda has run, so root is assigned before application
    // starts.
    SwingUtilities.invokeAndWait { root = RootComponent(DefaultComponentContext(lifecycle)) }
    val platformConfiguration = PlatformConfiguration()
    // Fetches avatars over HTTP and decodes them.
    val imageLoader = ImageLoader { components { setupDefaultComponents { HttpClient(CIO) } } }

    application {
        val windowState = rememberWindowState()
        // Moves the components' lifecycle along with the window's state.
        LifecycleController(lifecycle, windowState)
        Window(onCloseRequest = ::exitApplication, state = windowState, title = "Лента подписок") {
            AppTheme(appSettings.isDarkMode) {
                CompositionLocalProvider(
                    LocalPlatformConfiguration provides platformConfiguration,
                    LocalImageLoader provides imageLoader,
                ) {
                    RootScreen(root)
                }
            }
        }
    }
}
