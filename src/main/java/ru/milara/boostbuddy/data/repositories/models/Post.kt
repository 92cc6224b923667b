/*
 * The domain post, built by mapToPostOrNull only when every required field arrived. poll keeps the
 * API's Poll with its local selected, so the feed can copy a pending choice into it.
 */
package ru.milara.boostbuddy.data.repositories.models

import kotlinx.serialization.Serializable
import ru.milara.boostbuddy.data.api.model.RemotePostResponse
import ru.milara.boostbuddy.data.repositories.Blog

@Serializable
data class Post(
    val id: String,
    val title: String,
    val blog: Blog,
    val data: List<Content>,
    val poll: RemotePostResponse.Poll?,
    val hasAccess: Boolean,
    val count: PostCount,
) {
    /**
     * The post's page on the platform's site, built from its blog and id.
     */
    val webUrl: String get() = "https://boosty.to/${blog.blogUrl}/posts/$id"
}
