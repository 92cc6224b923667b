/*
 * Maps the JSON key browser_download_url to a nullable property, null when absent.
 */
package ru.milara.boostbuddy.data.repositories

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
private data class ReleaseAsset(
    @SerialName("browser_download_url")
    val browserDownloadUrl: String? = null,
)
