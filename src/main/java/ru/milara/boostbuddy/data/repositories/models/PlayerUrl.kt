/*
 * Serializable pairing of a VideoQuality value with a URL string.
 */
package ru.milara.boostbuddy.data.repositories.models

import kotlinx.serialization.Serializable

/**
 * The plugin requires VideoQuality to be serializable too, or this class fails to compile.
 */
@Serializable
data class PlayerUrl(
    val quality: VideoQuality,
    val url: String,
)
