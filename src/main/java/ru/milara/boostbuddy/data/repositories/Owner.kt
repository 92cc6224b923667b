/*
 * Serializable record of a name plus an avatar URL that may be null.
 */
package ru.milara.boostbuddy.data.repositories

import kotlinx.serialization.Serializable

@Serializable
data class Owner(
    val name: String,
    val avatarUrl: String?
)
