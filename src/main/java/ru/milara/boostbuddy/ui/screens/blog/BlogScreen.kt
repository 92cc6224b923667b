/*
 * Shows one blog as a column. A header row holds the back button and the blog's title, and below
 * it the same FeedScreen that the main feed uses, driven by the FeedComponent the caller passes
 * in.
 */
package ru.milara.boostbuddy.ui.screens.blog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.milara.boostbuddy.components.feed.FeedComponent
import ru.milara.boostbuddy.data.repositories.Blog
import ru.milara.boostbuddy.ui.screens.FeedScreen

/**
 * A blog's posts, drawn by FeedScreen under a bar with the blog's title and a back button.
 */
@Composable
fun BlogScreen(blog: Blog, component: FeedComponent, onBackClicked: () -> Unit) {
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBackClicked, content = ComposableSingletonsBlogScreen.backIcon)
            Text(blog.title, style = MaterialTheme.typography.titleLarge)
        }
        // weight(1f) lets the feed take only the height left under the header row, so the header
        // keeps its place above it.
        FeedScreen(component, Modifier.weight(1f))
    }
}
