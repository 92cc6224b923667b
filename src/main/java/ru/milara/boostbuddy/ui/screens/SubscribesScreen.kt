/*
 * Renders the subscriptions screen in Compose from the view states that a SubscribesComponent
 * publishes. SubscribesScreen watches the component's state and picks a branch by progress: an
 * error view with retry, the loaded list, or a loader. SubscribesView shows either an empty
 * placeholder or a lazy list. Each row is drawn by BlogView, and taps go back to the component
 * with the whole item, not just its blog.
 */
package ru.milara.boostbuddy.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.arkivanov.decompose.extensions.compose.subscribeAsState
import com.seiko.imageloader.rememberImagePainter
import kotlinx.collections.immutable.ImmutableList
import ru.milara.boostbuddy.components.subscribes.SubscribesComponent
import ru.milara.boostbuddy.components.subscribes.SubscribesViewState
import ru.milara.boostbuddy.data.repositories.Blog
import ru.milara.boostbuddy.data.repositories.SubscribeItem
import ru.milara.boostbuddy.ui.widgets.EmptyView
import ru.milara.boostbuddy.ui.widgets.ErrorView
import ru.milara.boostbuddy.ui.widgets.LoaderView

@Composable
fun SubscribesScreen(component: SubscribesComponent) {
    // subscribeAsState turns the component's value into Compose state, so the screen recomposes
    // each time a new view state is pushed.
    val state = component.viewStates.subscribeAsState()

    Box(
        Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // Binding progressState in the when lets smart casts reach description and items in each
        // branch.
        when (val progressState = state.value.progressState) {

            is SubscribesViewState.ProgressState.Error -> {
                // The retry lambda only calls the component. The screen keeps no retry state of
                // its own.
                ErrorView(progressState.description) { component.onRepeatClicked() }
            }

            is SubscribesViewState.ProgressState.Loaded -> {
                SubscribesView(progressState.items, component::onItemClicked)
            }

            // Init and Loading share one branch, so only the loader shows before the first result
            // or error.
            SubscribesViewState.ProgressState.Init,
            SubscribesViewState.ProgressState.Loading -> {
                LoaderView()
            }
        }
    }
}

@Composable
private fun SubscribesView(list: ImmutableList<SubscribeItem>, onItemClicked: (SubscribeItem) -> Unit) {
    // A Loaded state with zero items shows EmptyView instead of a blank LazyColumn.
    if (list.isEmpty()) EmptyView()
    else
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            // The lambda captures the item, so a click hands the full SubscribeItem upward while
            // BlogView only sees its blog. No keys are given, so rows are tracked by position.
            items(list) { item ->
                BlogView(item.blog) { onItemClicked(item) }
            }
        }
}

@Composable
private fun BlogView(blog: Blog, onClick: () -> Unit) {
    // Modifier order matters here. The background sits under the click ripple, and padding applied
    // after clickable keeps the 16dp sides inside the touch target.
    Row(
        Modifier
            .background(MaterialTheme.colorScheme.onPrimary)
            .clickable { onClick() }
            .padding(horizontal = 16.dp, vertical = 4.dp),

        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null avatarUrl drops both the 64dp image and its 8dp spacer, so the text starts at the
        // row's left padding.
        blog.owner.avatarUrl?.let {
            Image(
                painter = rememberImagePainter(it),
                contentDescription = "avatar",
                modifier = Modifier.size(64.dp),
            )
            Spacer(Modifier.size(8.dp))
        }
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(
                text = blog.owner.name,
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                style = MaterialTheme.typography.titleMedium
            )
            Spacer(Modifier.height(2.dp))
            Text(
                text = blog.title,
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
