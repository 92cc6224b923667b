/*
 * Holds the test wiring shared by the UI and repository tests: the stub data, a settings store,
 * server start and restart, and showRoot, which mounts the real root component and screen.
 * startServer is what points Inject at the server, so it must run before anything is resolved from
 * Inject.di. restart keeps the port instead of running Inject.init again.
 */
package ru.milara.boostbuddy

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import com.arkivanov.decompose.DecomposeSettings
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.decompose.ExperimentalDecomposeApi
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import java.io.File
import java.net.URI
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import ru.milara.boostbuddy.components.root.RootComponent
import ru.milara.boostbuddy.data.Inject
import ru.milara.boostbuddy.data.settings.SettingsFactory
import ru.milara.boostbuddy.ui.common.LocalPlatformConfiguration
import ru.milara.boostbuddy.ui.screens.RootScreen
import ru.milara.boostbuddy.ui.theme.AppTheme
import ru.milara.boostbuddy.utils.PlatformConfiguration
import stubs.ApiServer

/**
 * The stub data is read from a path relative to the working directory. It is also the data the
 * server uses by default.
 */
val shippedData: JsonObject = Json.parseToJsonElement(File("stubs/api-data.json").readText()).jsonObject
val testSettings = SettingsFactory().createSettings("ru.milara.boostbuddy.test")

/**
 * Starts the replacement server on data and points Inject.di at it, as main does.
 */
fun startServer(data: JsonObject = shippedData, port: Int = 0): ApiServer =
    ApiServer(data, port).start().also { Inject.init(testSettings, it.url) }

/**
 * Stops the server and starts a new one with data on the same port, so clients keep their address.
 */
fun ApiServer.restart(data: JsonObject = shippedData): ApiServer {
    stop()
    // The port comes from the old server's url, so repositories set up by startServer reach the
    // new server unchanged.
    return ApiServer(data, URI(url).port).start()
}

/**
 * Shows RootScreen as main does; the returned file collects the addresses handed to the browser.
 */
@OptIn(ExperimentalTestApi::class, ExperimentalDecomposeApi::class)
fun ComposeUiTest.showRoot(): File {
    val opened = File.createTempFile("opened", ".txt")
    val browser = File.createTempFile("browser", ".sh")
    // The script appends its first argument and a newline to the opened file, so the file lists
    // every address handed to openBrowser.
    browser.writeText("#!/bin/sh\necho \"$1\" >> '${opened.path}'\n")
    browser.setExecutable(true)
    // Here the UI runs on the test's thread rather than on Swing's.
    DecomposeSettings.update { it.copy(mainThreadCheckEnabled = false) }
    // The lifecycle is resumed at once, so the component runs as it would in the app.
    val root = RootComponent(DefaultComponentContext(LifecycleRegistry().apply { resume() }))
    setContent {
        AppTheme(isDarkMode = false) {
            CompositionLocalProvider(LocalPlatformConfiguration provides PlatformConfiguration(browser.path)) {
                RootScreen(root)
            }
        }
    }
    return opened
}
