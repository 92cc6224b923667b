/*
 * A serializable record of a blog's title, URL and Owner, for kotlinx.serialization.
 */
package ru.milara.boostbuddy.data.repositories

import kotlinx.serialization.Serializable

@Serializable
data class Blog(
    val title: String,
    val blogUrl: String,
    val owner: Owner,
)
