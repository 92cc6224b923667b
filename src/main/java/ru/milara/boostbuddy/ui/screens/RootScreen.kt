/*
 * Draws the app's root. The top entry of the component's navigation stack fills the window above
 * an optional tab bar, and the component's current dialog, if any, is drawn after that column.
 * Stack and dialog are both read from RootComponent as Compose state, so any navigation call on
 * the component redraws this screen. OpenUrl actions from the component go to the platform
 * configuration provided above this screen, which the tests replace with a script.
 */
package ru.milara.boostbuddy.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.arkivanov.decompose.extensions.compose.stack.Children
import com.arkivanov.decompose.extensions.compose.subscribeAsState
import ru.milara.boostbuddy.components.observeAction
import ru.milara.boostbuddy.components.root.RootComponent
import ru.milara.boostbuddy.components.root.RootComponent.Child
import ru.milara.boostbuddy.components.root.RootComponent.Dialog
import ru.milara.boostbuddy.ui.common.LocalPlatformConfiguration
import ru.milara.boostbuddy.ui.common.QrDialog
import ru.milara.boostbuddy.ui.screens.blog.BlogScreen
import ru.milara.boostbuddy.ui.screens.blog.ComposableSingletonsBlogScreen
import ru.milara.boostbuddy.ui.screens.blog.VideoTypeDialogView
import ru.milara.boostbuddy.ui.widgets.VideoPlayerScreen

@Composable
fun RootScreen(component: RootComponent) {
    // This is read from the composition, so the OpenUrl handler below uses whichever configuration
    // the caller provided rather than a fixed one.
    val configuration = LocalPlatformConfiguration.current
    component.observeAction { action ->
        when (action) {
            is RootComponent.Action.OpenUrl -> configuration.openBrowser(action.url)
        }
    }
    val stack by component.stack.subscribeAsState()
    val dialog by component.dialog.subscribeAsState()

    Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        // weight(1f) gives the child all the height the tab bar leaves, which keeps the bar at the
        // bottom. Each stack entry maps to exactly one screen, and the blog and player screens get
        // the component's back handler.
        Children(stack, Modifier.weight(1f)) { child ->
            when (val instance = child.instance) {
                is Child.Feed -> FeedScreen(instance.component)
                is Child.Subscribes -> SubscribesScreen(instance.component)
                is Child.BlogPosts -> BlogScreen(instance.blog, instance.component, component::onBackClicked)
                is Child.Player -> VideoPlayerScreen(instance.url, component::onBackClicked)
            }
        }
        // The tabs show over the feed and the subscriptions only.
        val active = stack.active.instance
        if (active is Child.Feed || active is Child.Subscribes) {
            NavigationBar {
                NavigationBarItem(
                    selected = active is Child.Feed,
                    onClick = component::onFeedTabClicked,
                    icon = ComposableSingletonsBlogScreen.emptyContent,
                    label = { Text("Лента") }
                )
                NavigationBarItem(
                    selected = active is Child.Subscribes,
                    onClick = component::onSubscribesTabClicked,
                    icon = ComposableSingletonsBlogScreen.emptyContent,
                    label = { Text("Подписки") }
                )
            }
        }
    }

    // This is composed after the Column. A null child means no dialog is open, and it draws
    // nothing.
    when (val instance = dialog.child?.instance) {
        is Dialog.Video -> VideoTypeDialogView(instance.component)
        is Dialog.Comments -> QrDialog(instance.post.title, instance.post.webUrl, component::onDialogDismissed)
        null -> Unit
    }
}
