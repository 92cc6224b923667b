/*
 * Backs settings with the JVM Preferences API; the name is a node path relative to the user root,
 * so its values persist between runs.
 */
package ru.milara.boostbuddy.data.settings

import com.russhwolf.settings.PreferencesSettings
import java.util.prefs.Preferences

/**
 * Keeps each named store in the user's java.util.prefs node of that name.
 */
actual class SettingsFactory actual constructor() {
    actual fun createSettings(name: String): SettingsExt =
        SettingsExt(PreferencesSettings(Preferences.userRoot().node(name)))
}
