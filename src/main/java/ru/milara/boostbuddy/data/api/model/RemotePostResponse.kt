/*
 * API-side shapes of posts, post blocks, paging info and polls, plus the search response that
 * wraps posts. Each maps to the domain model, and a post or paging info that lacks a required
 * field is dropped.
 */
package ru.milara.boostbuddy.data.api.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import ru.milara.boostbuddy.data.repositories.Blog
import ru.milara.boostbuddy.data.repositories.models.Content
import ru.milara.boostbuddy.data.repositories.models.PlayerUrl
import ru.milara.boostbuddy.data.repositories.models.PollOption
import ru.milara.boostbuddy.data.repositories.models.PostCount
import ru.milara.boostbuddy.data.repositories.models.Extra as PostsExtra
import ru.milara.boostbuddy.data.repositories.models.Post as DomainPost

/**
 * A post as the API sends it. Every field may be missing; mapping decides what a Post needs.
 */
object RemotePostResponse {
    /**
     * Each `?: return null` among the arguments leaves mapToPostOrNull at the first missing
     * required field, so no partly filled Post is built; poll passes through as sent, null
     * included.
     */
    @Serializable
    data class Post(
        val id: String? = null,
        val title: String? = null,
        val blog: Blog? = null,
        val data: List<Data>? = null,
        val poll: Poll? = null,
        val hasAccess: Boolean? = null,
        val count: PostCount? = null,
    ) {
        /**
         * Null when id, title, blog, hasAccess or count is missing; missing data gives no blocks.
         */
        fun mapToPostOrNull(): DomainPost? = DomainPost(
            id = id ?: return null,
            title = title ?: return null,
            blog = blog ?: return null,
            data = data.orEmpty().map { it.mapToContent() },
            poll = poll,
            hasAccess = hasAccess ?: return null,
            count = count ?: return null,
        )
    }

    /**
     * One block of a post: "text" carries content, "ok_video" its playerUrls; any other type is
     * kept as unknown.
     */
    @Serializable
    data class Data(
        val type: String,
        val content: String? = null,
        val playerUrls: List<PlayerUrl>? = null,
    ) {
        /**
         * For example, an ok_video block without playerUrls becomes a video with an empty url
         * list.
         */
        fun mapToContent(): Content = when (type) {
            "text" -> Content.Text(content.orEmpty())
            "ok_video" -> Content.OkVideo(playerUrls.orEmpty())
            else -> Content.Unknown
        }
    }

    /**
     * Both fields are required; for example, an offset sent without isLast maps to null.
     */
    @Serializable
    data class Extra(
        val offset: String? = null,
        val isLast: Boolean? = null,
    ) {
        fun mapToExtraOrNull(): PostsExtra? = PostsExtra(offset ?: return null, isLast ?: return null)
    }

    /**
     * answer holds the options the user voted for, empty before a vote. selected is the choice
     * not sent yet; it never comes from the server.
     */
    @Serializable
    data class Poll(
        val id: Int,
        val isMultiple: Boolean = false,
        val options: List<PollOption> = emptyList(),
        val answer: List<Int> = emptyList(),
        @Transient val selected: List<Int> = emptyList(),
    )
}

/**
 * Search results nest each post under data.searchPosts[].post, and every level may be missing.
 */
@Serializable
data class SearchResponse(
    val data: Data? = null,
    val extra: RemotePostResponse.Extra? = null,
) {
    @Serializable
    data class Data(val searchPosts: List<SearchPost>? = null)

    @Serializable
    data class SearchPost(val post: RemotePostResponse.Post? = null)
}
