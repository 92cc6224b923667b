package ru.milara.boostbuddy.utils

import java.awt.Desktop
import java.net.URI
import ru.milara.boostbuddy.data.log.logger

class PlatformConfiguration {
    /**
     * Hands url to the desktop's browser, or to xdg-open where AWT has no browse action. A failure
     * is only logged.
     */
    fun openBrowser(url: String) {
        try {
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(URI(url))
            } else {
                ProcessBuilder("xdg-open", url).start()
            }
        } catch (e: Exception) {
            logger.e(e, "Cannot open $url")
        }
    }
}
