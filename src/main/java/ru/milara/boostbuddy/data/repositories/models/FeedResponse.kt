package ru.milara.boostbuddy.data.repositories.models

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so responses missing keys still decode.
 */
@Serializable
data class FeedResponse(
    val data: Data? = null,
    val extra: PostResponse.Extra? = null,
) {
    @Serializable
    data class Data(
        val posts: List<PostResponse.Post>? = null,
    )
}
