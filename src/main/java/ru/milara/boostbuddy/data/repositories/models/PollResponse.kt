/*
 * Decodes a response whose data envelope and inner poll are both nullable and default to null when
 * absent.
 */
package ru.milara.boostbuddy.data.repositories.models

import kotlinx.serialization.Serializable
import ru.milara.boostbuddy.data.api.model.RemotePostResponse

@Serializable
data class PollResponse(
    val data: Data? = null,
) {
    @Serializable
    data class Data(val poll: RemotePostResponse.Poll? = null)
}
