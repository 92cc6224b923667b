/*
 * Serializable wrapper holding a list of Post items plus an Extra value that may be null.
 */
package ru.milara.boostbuddy.data.repositories.models

import kotlinx.serialization.Serializable

@Serializable
data class Posts(
    val items: List<Post>,
    val extra: Extra?,
)
