/*
 * Holds the app's display, player and logging preferences, with Default as a baseline set.
 */
package ru.milara.boostbuddy.data.repositories

data class AppSettings(
    val isDarkMode: Boolean?,
    val useSystemVideoPlayer: Boolean,
    val debugLog: Boolean,
) {
    companion object {
        val Default: AppSettings = AppSettings(
            isDarkMode = null,
            useSystemVideoPlayer = false,
            debugLog = false
        )
    }
}
