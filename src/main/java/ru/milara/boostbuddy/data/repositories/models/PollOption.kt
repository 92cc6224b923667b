/*
 * Serializable poll option carrying its vote counter and an integer fraction.
 */
package ru.milara.boostbuddy.data.repositories.models

import kotlinx.serialization.Serializable

@Serializable
data class PollOption(
    val id: Int,
    val text: String,
    val counter: Int,
    val fraction: Int,
) {
    /**
     * Built once at construction, so fraction 42 gives "42%".
     */
    val fractionText: String = "$fraction%"
}
