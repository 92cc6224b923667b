/*
 * Contract between a post list screen and its component: the screen renders FeedViewState and
 * reports scrolling, retries and clicks on blogs, videos, comments and poll options.
 */
package ru.milara.boostbuddy.components.feed

import com.arkivanov.decompose.value.Value
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import ru.milara.boostbuddy.components.common.ProgressState
import ru.milara.boostbuddy.data.api.model.RemotePostResponse.Poll
import ru.milara.boostbuddy.data.repositories.models.Content
import ru.milara.boostbuddy.data.repositories.models.PollOption
import ru.milara.boostbuddy.data.repositories.models.Post

/**
 * The poll callbacks take the RemotePostResponse Poll the post holds, including its local selected
 * options.
 */
interface FeedComponent {
    val viewStates: Value<FeedViewState>

    fun onRepeatClicked()
    fun onScrolledToEnd()
    fun onErrorItemClicked()
    fun onBlogClicked(post: Post)
    fun onVideoItemClicked(post: Post, video: Content.OkVideo)
    fun onCommentsClicked(post: Post)
    fun onPollOptionClicked(post: Post, poll: Poll, option: PollOption)
    fun onVoteClicked(post: Post, poll: Poll)
    fun onDeleteVoteClicked(post: Post, poll: Poll)
}

/**
 * hasMore is false while a page loads or after a page failed, so the list asks for no more then.
 */
data class FeedViewState(
    val progressState: ProgressState = ProgressState.Init,
    val items: ImmutableList<FeedPostItem> = persistentListOf(),
    val hasMore: Boolean = false,
)

/**
 * One row of the list: the posts in order, then at most one trailing LoadingItem or ErrorItem
 * while a next page loads or after it failed.
 */
sealed interface FeedPostItem {
    data class ErrorItem(val description: String) : FeedPostItem
    data object LoadingItem : FeedPostItem
    data class PostItem(val post: Post) : FeedPostItem
}
