/*
 * Opens addresses in a browser. It prefers AWT's Desktop browse action and falls back to an
 * external command.
 */
package ru.milara.boostbuddy.utils

import java.awt.Desktop
import java.net.URI
import ru.milara.boostbuddy.data.log.logger

/**
 * browserCommand opens an address where AWT has no browse action.
 */
class PlatformConfiguration(private val browserCommand: String = "xdg-open") {
    /**
     * Hands url to the desktop's browser, or to browserCommand. A failure is only logged.
     */
    fun openBrowser(url: String) {
        try {
            // URI throws on a malformed url before anything opens, and the catch below logs that
            // too.
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(URI(url))
            } else {
                // The command gets url as its only argument. start returns without waiting for the
                // command to exit.
                ProcessBuilder(browserCommand, url).start()
            }
        } catch (e: Exception) {
            logger.e(e, "Cannot open $url")
        }
    }
}
