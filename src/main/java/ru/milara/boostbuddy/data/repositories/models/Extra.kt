/*
 * Serializable data holder pairing an offset string with an isLast flag, encoded via
 * kotlinx.serialization.
 */
package ru.milara.boostbuddy.data.repositories.models

import kotlinx.serialization.Serializable

@Serializable
data class Extra(
    val offset: String,
    val isLast: Boolean,
)
