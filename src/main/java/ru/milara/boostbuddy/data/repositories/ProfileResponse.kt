/*
 * Profile payload decoded in getProfile; either field defaults to null when absent.
 */
package ru.milara.boostbuddy.data.repositories

import kotlinx.serialization.Serializable

@Serializable
internal data class ProfileResponse(
    val id: String? = null,
    val blogUrl: String? = null
)
