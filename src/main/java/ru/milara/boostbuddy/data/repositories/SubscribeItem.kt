/*
 * One subscription as the subscriptions call decodes it, keeping only its blog.
 */
package ru.milara.boostbuddy.data.repositories

import kotlinx.serialization.Serializable

@Serializable
data class SubscribeItem(
    val blog: Blog,
)
