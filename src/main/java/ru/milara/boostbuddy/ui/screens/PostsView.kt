/*
 * Draws a list of post rows that loads more as it scrolls. PostsView watches whether the last row
 * is visible and calls onLoadMore while more pages exist; a row is a post card, a loading spinner
 * or a retry error. A post card shows the blog title as a link when asked, then the title, a
 * no-access note, each block in order, an optional poll and a comments button. Every click is
 * passed out through callbacks together with the post it belongs to.
 */
package ru.milara.boostbuddy.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import ru.milara.boostbuddy.components.feed.FeedPostItem
import ru.milara.boostbuddy.data.api.model.RemotePostResponse.Poll
import ru.milara.boostbuddy.data.repositories.models.Content
import ru.milara.boostbuddy.data.repositories.models.PollOption
import ru.milara.boostbuddy.data.repositories.models.Post
import ru.milara.boostbuddy.ui.screens.blog.ComposableSingletonsPostDataView
import ru.milara.boostbuddy.ui.widgets.ErrorView as RetryErrorView

/**
 * The rows come from PostsViewListContent. onLoadMore runs when the last row is
 * shown while hasMore is true.
 */
@Composable
fun PostsView(
    items: ImmutableList<FeedPostItem>,
    showBlogInfo: Boolean,
    hasMore: Boolean,
    onVideoClicked: (FeedPostItem.PostItem, Content.OkVideo) -> Unit,
    onLoadMore: () -> Unit,
    onErrorItemClicked: () -> Unit,
    onBlogTitleClick: (Post) -> Unit,
    onCommentsClicked: (Post) -> Unit,
    onPollOptionClicked: (Post, Poll, PollOption) -> Unit,
    onVoteClicked: (Post, Poll) -> Unit,
    onDeleteVoteClicked: (Post, Poll) -> Unit,
) {
    val listState = rememberLazyListState()
    // derivedStateOf reads layoutInfo again on each scroll but notifies readers only when the
    // boolean flips, so scrolling alone does not rerun the effect below.
    val atEnd by remember {
        derivedStateOf {
            val info = listState.layoutInfo
            // True when the last row is at least partly visible; for example, with 21 rows, index
            // 20 must be among the visible items.
            info.totalItemsCount > 0 && info.visibleItemsInfo.lastOrNull()?.index == info.totalItemsCount - 1
        }
    }
    // Keyed on both values, so it reruns when hasMore turns true again. If a short page leaves the
    // last row on screen, the next page is requested at once, and so on until the list fills the
    // screen or the last page arrives.
    LaunchedEffect(atEnd, hasMore) {
        if (atEnd && hasMore) onLoadMore()
    }
    // listState is the same state that atEnd reads, so scrolling this column drives paging.
    @Suppress("UNCHECKED_CAST")
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        content = PostsViewListContent(
            items,
            onErrorItemClicked,
            showBlogInfo,
            onBlogTitleClick,
            onVideoClicked,
            onCommentsClicked,
            onPollOptionClicked,
            onVoteClicked,
            onDeleteVoteClicked
        ) as LazyListScope.() -> Unit
    )
}

/**
 * The list body: one row a FeedPostItem, keyed by post id, drawn by PostsViewItemContent, which is
 * the row's composable lambda in its compiled form. Java calls it and returns its result as an
 * Object.
 */
@Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
fun postsViewItems(
    items: ImmutableList<FeedPostItem>,
    onErrorItemClick: () -> Unit,
    showBlogInfo: Boolean,
    onBlogClick: (Post) -> Unit,
    onVideoItemClick: (FeedPostItem.PostItem, Content.OkVideo) -> Unit,
    onCommentsClick: (Post) -> Unit,
    onPollOptionClick: (Post, Poll, PollOption) -> Unit,
    onVoteClick: (Post, Poll) -> Unit,
    onDeleteVoteClick: (Post, Poll) -> Unit,
    scope: LazyListScope,
): Any = scope.items(
    count = items.size,
    key = PostsViewItemKey({ item: FeedPostItem -> (item as? FeedPostItem.PostItem)?.post?.id ?: item::class.simpleName }, items) as (Int) -> Any,
    contentType = PostsViewItemContentType({ item: FeedPostItem -> item::class.simpleName }, items) as (Int) -> Any?,
    itemContent = PostsViewItemContent(
        items,
        onErrorItemClick,
        showBlogInfo,
        onBlogClick,
        onVideoItemClick,
        onCommentsClick,
        onPollOptionClick,
        onVoteClick,
        onDeleteVoteClick
    ) as @Composable LazyItemScope.(Int) -> Unit
)

/**
 * Centres the shared retry widget in a full-width row; its click goes straight to that widget.
 */
@Composable
fun ErrorView(description: String, onClick: () -> Unit) {
    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        RetryErrorView(description, onClick)
    }
}

/**
 * A full-width padded row with a spinner, for the row shown while a next page loads.
 */
@Composable
fun LoadingView() {
    Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

/**
 * The blog title link shows only when showBlogInfo is set; the card's own lambdas are already
 * bound to this post, while the poll callbacks take it explicitly.
 */
@Composable
fun PostView(
    post: Post,
    showBlogInfo: Boolean,
    onBlogClick: () -> Unit,
    onVideoItemClick: (Content.OkVideo) -> Unit,
    onCommentsClick: () -> Unit,
    onPollOptionClick: (Post, Poll, PollOption) -> Unit,
    onVoteClick: (Post, Poll) -> Unit,
    onDeleteVoteClick: (Post, Poll) -> Unit,
) {
    Column(
        Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.surfaceVariant).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        if (showBlogInfo) {
            Text(
                post.blog.title,
                Modifier.clickable(onClick = onBlogClick),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.titleSmall
            )
        }
        Text(post.title, style = MaterialTheme.typography.titleLarge)
        // A post without access still shows its title and whatever blocks came with it.
        if (!post.hasAccess) Text("Нет доступа", color = MaterialTheme.colorScheme.error)
        // Blocks are drawn in the order the post lists them; a video block is a clickable bar that
        // passes that block on.
        post.data.forEach { content ->
            when (content) {
                is Content.Text -> Text(content.text, style = MaterialTheme.typography.bodyMedium)
                is Content.OkVideo -> Text(
                    "▶ Видео",
                    Modifier.fillMaxWidth()
                        .background(MaterialTheme.colorScheme.primaryContainer)
                        .clickable { onVideoItemClick(content) }
                        .padding(16.dp),
                    color = MaterialTheme.colorScheme.onPrimaryContainer
                )
                // Blocks of an unrecognised type still get a row, from unknownPostData.
                Content.Unknown -> ComposableSingletonsPostDataView.unknownPostData()
            }
        }
        // The poll, if there is one, comes after the blocks.
        post.poll?.let { PollView(post, it, onPollOptionClick, onVoteClick, onDeleteVoteClick) }
        // Shows the comment count from post.count and reports the click.
        TextButton(onClick = onCommentsClick) { Text("Комментарии: ${post.count.comments}") }
    }
}

/**
 * Options can be chosen until the user has voted; then the vote can be deleted.
 */
@Composable
private fun PollView(
    post: Post,
    poll: Poll,
    onPollOptionClick: (Post, Poll, PollOption) -> Unit,
    onVoteClick: (Post, Poll) -> Unit,
    onDeleteVoteClick: (Post, Poll) -> Unit,
) {
    // Any recorded answer counts as voted, which locks the option rows and swaps voting for
    // deleting the vote.
    val voted = poll.answer.isNotEmpty()
    Column {
        poll.options.forEach { option ->
            Row(
                Modifier.fillMaxWidth().clickable(enabled = !voted) { onPollOptionClick(post, poll, option) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Checked from either the server's answer or the local pick; for example, answer
                // [] with selected [2] checks option 2, and after voting, answer [2] keeps it
                // checked while selected is empty.
                val checked = option.id in poll.answer || option.id in poll.selected
                // Checkbox and RadioButton have null handlers, so the row's click is the only
                // input and its enabled flag applies to both.
                if (poll.isMultiple) Checkbox(checked, onCheckedChange = null, Modifier.padding(12.dp))
                else RadioButton(checked, onClick = null, Modifier.padding(12.dp))
                Text(option.text, Modifier.weight(1f))
                Text(option.fractionText)
            }
        }
        if (voted) {
            TextButton(onClick = { onDeleteVoteClick(post, poll) }) { Text("Удалить голос") }
        } else {
            // Enabled only once an option is picked locally.
            Button(onClick = { onVoteClick(post, poll) }, enabled = poll.selected.isNotEmpty()) { Text("Голосовать") }
        }
    }
}
