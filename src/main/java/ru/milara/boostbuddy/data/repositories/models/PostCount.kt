/*
 * Serializable data class holding two integer counts, likes and comments, both required.
 */
package ru.milara.boostbuddy.data.repositories.models

import kotlinx.serialization.Serializable

@Serializable
data class PostCount(
    val likes: Int,
    val comments: Int,
)
