/*
 * Platform-expected factory creating SettingsExt stores, defaulting to the fixed preferences name
 * below.
 */
package ru.milara.boostbuddy.data.settings

private const val ANDROID_MAIN_SETTINGS_NAME = "ru.employee.mobile_preferences"

expect class SettingsFactory() {
    fun createSettings(name: String = ANDROID_MAIN_SETTINGS_NAME): SettingsExt
}
