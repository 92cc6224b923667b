/*
 * Keeps a paged list of posts. The first page loads on creation, each next page is appended when
 * the list reaches its end, and poll votes replace the poll inside the matching post. posts, extra
 * and tail hold the data, and show rebuilds the whole FeedViewState from them, so every change
 * goes through show or sets state directly. Opening blogs, videos and comments is passed up
 * through the callbacks.
 */
package ru.milara.boostbuddy.components.feed

import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.value.Value
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.kodein.di.instance
import ru.milara.boostbuddy.components.asValue
import ru.milara.boostbuddy.components.common.ProgressState
import ru.milara.boostbuddy.components.coroutineScope
import ru.milara.boostbuddy.data.Inject
import ru.milara.boostbuddy.data.api.model.RemotePostResponse.Poll
import ru.milara.boostbuddy.data.repositories.Blog
import ru.milara.boostbuddy.data.repositories.FeedRepository
import ru.milara.boostbuddy.data.repositories.models.Content
import ru.milara.boostbuddy.data.repositories.models.Extra
import ru.milara.boostbuddy.data.repositories.models.PollOption
import ru.milara.boostbuddy.data.repositories.models.Post
import ru.milara.boostbuddy.data.repositories.models.Posts

/**
 * Pages of posts from loadPage, which gets the offset ("" for the first page). The feed and a
 * blog's posts differ only in loadPage.
 */
class FeedComponentImpl(
    componentContext: ComponentContext,
    private val loadPage: suspend FeedRepository.(offset: String) -> Result<Posts>,
    private val openBlog: (Blog) -> Unit,
    private val openVideo: (Content.OkVideo) -> Unit,
    private val openComments: (Post) -> Unit,
) : FeedComponent, ComponentContext by componentContext {
    private val feedRepository: FeedRepository = Inject.di.instance()
    private val scope = coroutineScope()
    private val state = MutableStateFlow(FeedViewState())
    override val viewStates: Value<FeedViewState> = state.asValue(lifecycle)

    /**
     * All pages loaded so far, in order: replaced by a first page, appended to by a next one.
     */
    private var posts: List<Post> = emptyList()
    /**
     * Paging info from the latest page; while it is null, loadNextPage returns without loading.
     */
    private var extra: Extra? = null
    /**
     * The trailing row that show drew last, reused when show is called without a tail.
     */
    private var tail: FeedPostItem? = null

    init {
        loadFirstPage()
    }

    private fun loadFirstPage() {
        // Clears the shown list and hasMore at once, so the screen shows the loading state and
        // asks for no next page meanwhile.
        state.value = FeedViewState(ProgressState.Loading)
        scope.launch {
            feedRepository.loadPage("")
                .onSuccess { page ->
                    posts = page.items
                    extra = page.extra
                    show(tail = null)
                }
                .onFailure { state.value = FeedViewState(ProgressState.Error(it.message ?: it.toString())) }
        }
    }

    private fun loadNextPage() {
        // Returns early without paging info or on the last page; for example, Extra(offset =
        // "abc", isLast = false) loads from "abc".
        val offset = extra?.takeUnless { it.isLast }?.offset ?: return
        // The LoadingItem tail makes hasMore false, so further scroll-end calls do nothing until
        // this page settles.
        show(FeedPostItem.LoadingItem)
        scope.launch {
            feedRepository.loadPage(offset)
                .onSuccess { page ->
                    posts = posts + page.items
                    extra = page.extra
                    show(tail = null)
                }
                .onFailure { show(FeedPostItem.ErrorItem(it.message ?: it.toString())) }
        }
    }

    /**
     * hasMore is true only with no tail and a page known not to be the last; for example, 20 posts
     * plus a LoadingItem give 21 rows and hasMore false.
     */
    private fun show(tail: FeedPostItem? = this.tail) {
        this.tail = tail
        state.value = FeedViewState(
            progressState = ProgressState.Loaded,
            items = (posts.map { FeedPostItem.PostItem(it) } + listOfNotNull(tail)).toImmutableList(),
            hasMore = tail == null && extra?.isLast == false,
        )
    }

    private fun updatePoll(post: Post, poll: Poll) {
        // Only the post with the same id gets the new poll; show keeps the current tail.
        posts = posts.map { if (it.id == post.id) it.copy(poll = poll) else it }
        show()
    }

    override fun onRepeatClicked() = loadFirstPage()

    override fun onScrolledToEnd() {
        if (state.value.hasMore) loadNextPage()
    }

    /**
     * Calls loadNextPage directly, because hasMore stays false while an ErrorItem is shown.
     */
    override fun onErrorItemClicked() = loadNextPage()

    override fun onBlogClicked(post: Post) = openBlog(post.blog)

    override fun onVideoItemClicked(post: Post, video: Content.OkVideo) = openVideo(video)

    override fun onCommentsClicked(post: Post) = openComments(post)

    /**
     * A poll that allows several answers toggles the option; any other poll selects just it.
     */
    override fun onPollOptionClicked(post: Post, poll: Poll, option: PollOption) {
        // For example, with selected [1, 3] in a multiple poll, clicking 3 gives [1] and clicking
        // 2 gives [1, 3, 2]; in a single-answer poll, clicking 2 gives [2].
        val selected = when {
            !poll.isMultiple -> listOf(option.id)
            option.id in poll.selected -> poll.selected - option.id
            else -> poll.selected + option.id
        }
        updatePoll(post, poll.copy(selected = selected))
    }

    override fun onVoteClicked(post: Post, poll: Poll) {
        // The server's poll replaces the post's poll; selected is never decoded, so the pending
        // choice clears.
        scope.launch { feedRepository.vote(poll, poll.selected).onSuccess { updatePoll(post, it) } }
    }

    override fun onDeleteVoteClicked(post: Post, poll: Poll) {
        scope.launch { feedRepository.deleteVote(poll).onSuccess { updatePoll(post, it) } }
    }
}
