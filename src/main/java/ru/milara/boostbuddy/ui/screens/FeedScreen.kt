/*
 * Shows the feed by watching the component's view state and picking one of three views from its
 * progress state: an error view with a retry button, the post list, or a loader. Taps in the post
 * list go straight to the matching component methods, so this screen holds no state of its own.
 */
package ru.milara.boostbuddy.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.arkivanov.decompose.extensions.compose.subscribeAsState

import ru.milara.boostbuddy.components.common.ProgressState
import ru.milara.boostbuddy.components.feed.FeedComponent
import ru.milara.boostbuddy.ui.widgets.ErrorView
import ru.milara.boostbuddy.ui.widgets.LoaderView

@Composable
fun FeedScreen(
    component: FeedComponent,
    modifier: Modifier = Modifier
) {
    // Each new state the component emits causes a recomposition, which picks the branch again.
    val state by component.viewStates.subscribeAsState()

    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopCenter
    ) {
        // The outer TopCenter box centres this inner box. Content is at most 640 dp wide and fills
        // the width on narrower screens.
        Box(
            modifier = Modifier
                .widthIn(max = 640.dp)
                .fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // Binding the value lets the Error branch smart-cast and read its description.
            when (val progressState = state.progressState) {
                is ProgressState.Error -> {
                    ErrorView(
                        errorMessage = progressState.description,
                        onButtonClicked = {
                            component.onRepeatClicked()
                        }
                    )
                }

                is ProgressState.Loaded -> {
                    // Items and hasMore are read only once loading has finished. The video
                    // callback passes the post's inner post to the component, not the list item.
                    PostsView(
                        items = state.items,
                        showBlogInfo = true,
                        hasMore = state.hasMore,
                        onVideoClicked = { post, video -> component.onVideoItemClicked(post.post, video) },
                        onLoadMore = { component.onScrolledToEnd() },
                        onErrorItemClicked = { component.onErrorItemClicked() },
                        onBlogTitleClick = { post -> component.onBlogClicked(post) },
                        onCommentsClicked = { post -> component.onCommentsClicked(post) },
                        onPollOptionClicked = { post, poll, option ->
                            component.onPollOptionClicked(post, poll, option)
                        },
                        onVoteClicked = { post, poll ->
                            component.onVoteClicked(post, poll)
                        },
                        onDeleteVoteClicked = { post, poll ->
                            component.onDeleteVoteClicked(post, poll)
                        }
                    )
                }

                // Init and Loading both show the loader, so posts never appear before the first
                // Loaded state.
                ProgressState.Init,
                ProgressState.Loading -> LoaderView()
            }
        }
    }
}
