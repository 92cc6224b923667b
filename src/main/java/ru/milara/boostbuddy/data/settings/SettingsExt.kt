/*
 * Maps AppSettings onto three keys of a key-value store: every read of appSettings builds a fresh
 * AppSettings from the store, and every write stores all three fields.
 */
package ru.milara.boostbuddy.data.settings

import com.russhwolf.settings.Settings
import ru.milara.boostbuddy.data.repositories.AppSettings

private const val IS_DARK_MODE = "isDarkMode"
private const val USE_SYSTEM_VIDEO_PLAYER = "useSystemVideoPlayer"
private const val DEBUG_LOG = "debugLog"

/**
 * The settings store with AppSettings on top. A missing key reads as AppSettings.Default's value,
 * and a null isDarkMode removes its key.
 */
class SettingsExt(private val settings: Settings) {
    /**
     * Nothing is cached, so a change made through any SettingsExt over the same store shows on the
     * next read.
     */
    var appSettings: AppSettings
        get() = AppSettings(
            isDarkMode = settings.getBooleanOrNull(IS_DARK_MODE),
            useSystemVideoPlayer = settings.getBoolean(
                USE_SYSTEM_VIDEO_PLAYER,
                AppSettings.Default.useSystemVideoPlayer
            ),
            debugLog = settings.getBoolean(DEBUG_LOG, AppSettings.Default.debugLog),
        )
        set(value) {
            // isDarkMode has three states: a stored true, a stored false, or no key at all, which
            // reads back as null.
            value.isDarkMode?.let { settings.putBoolean(IS_DARK_MODE, it) } ?: settings.remove(IS_DARK_MODE)
            settings.putBoolean(USE_SYSTEM_VIDEO_PLAYER, value.useSystemVideoPlayer)
            settings.putBoolean(DEBUG_LOG, value.debugLog)
        }
}
