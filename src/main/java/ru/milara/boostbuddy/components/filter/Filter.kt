/*
 * Holds serializable filter criteria, each with a default value.
 */
package ru.milara.boostbuddy.components.filter

import kotlinx.serialization.Serializable

@Serializable
data class Filter(
    val accessType: AccessType = AccessType.Allowed,
    val period: Period? = null,
    val tags: List<Tag> = emptyList()
) {
    /**
     * True only when all three fields equal their defaults, computed once when the object is
     * constructed.
     */
    val isEmpty: Boolean = accessType == AccessType.Allowed && period == null && tags.isEmpty()
}
