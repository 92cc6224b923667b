/*
 * Serializable holder for a tag's id and title.
 */
package ru.milara.boostbuddy.components.filter

import kotlinx.serialization.Serializable

@Serializable
data class Tag(
    val id: String,
    val title: String
)
