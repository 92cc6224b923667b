/*
 * An id and a blogUrl that may be null.
 */
package ru.milara.boostbuddy.data.repositories

data class Profile(
    val id: String,
    val blogUrl: String?,
)
