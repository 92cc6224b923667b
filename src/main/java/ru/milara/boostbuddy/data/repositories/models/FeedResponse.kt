package ru.milara.boostbuddy.data.repositories.models

import kotlinx.serialization.Serializable
import ru.milara.boostbuddy.data.api.model.RemotePostResponse

/**
 * Every field defaults to null, so responses missing keys still decode.
 */
@Serializable
data class FeedResponse(
    val data: Data? = null,
    val extra: RemotePostResponse.Extra? = null,
) {
    @Serializable
    data class Data(
        val posts: List<RemotePostResponse.Post>? = null,
    )
}
