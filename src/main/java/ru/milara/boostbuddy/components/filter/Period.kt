package ru.milara.boostbuddy.components.filter

import kotlinx.serialization.Serializable

/**
 * Bounds in epoch seconds, both included; FeedRepository sends them as since and until.
 */
@Serializable
data class Period(
    val from: Long,
    val to: Long,
)
