/*
 * Owns the app's navigation: a stack of screens and a slot for one dialog, both built from configs
 * by child and dialog, plus a flow of one-shot actions for the screen. Feed components are made by
 * feed with the page loader for the main feed or for one blog. Their blog, video and comment
 * callbacks route back here to push a blog page or open a dialog. Playing a video either pushes
 * the built-in player or emits OpenUrl for the screen to open.
 */
package ru.milara.boostbuddy.components.root

import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.router.slot.ChildSlot
import com.arkivanov.decompose.router.slot.SlotNavigation
import com.arkivanov.decompose.router.slot.activate
import com.arkivanov.decompose.router.slot.childSlot
import com.arkivanov.decompose.router.slot.dismiss
import com.arkivanov.decompose.router.stack.ChildStack
import com.arkivanov.decompose.router.stack.StackNavigation
import com.arkivanov.decompose.router.stack.bringToFront
import com.arkivanov.decompose.router.stack.childStack
import com.arkivanov.decompose.router.stack.pop
import com.arkivanov.decompose.router.stack.pushNew
import com.arkivanov.decompose.value.Value
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import ru.milara.boostbuddy.components.AppComponent
import ru.milara.boostbuddy.components.WrappedSharedFlow
import ru.milara.boostbuddy.components.blog.VideoTypeComponent
import ru.milara.boostbuddy.components.blog.VideoTypeComponentImpl
import ru.milara.boostbuddy.components.coroutineScope
import ru.milara.boostbuddy.components.feed.FeedComponent
import ru.milara.boostbuddy.components.feed.FeedComponentImpl
import ru.milara.boostbuddy.components.filter.Filter
import ru.milara.boostbuddy.components.subscribes.SubscribesComponent
import ru.milara.boostbuddy.components.subscribes.SubscribesComponentImpl
import ru.milara.boostbuddy.data.repositories.Blog
import ru.milara.boostbuddy.data.repositories.FeedRepository
import ru.milara.boostbuddy.data.repositories.models.Content
import ru.milara.boostbuddy.data.repositories.models.PlayerUrl
import ru.milara.boostbuddy.data.repositories.models.Post
import ru.milara.boostbuddy.data.repositories.models.Posts

/**
 * The feed and the subscriptions, switched with bringToFront so each keeps its state; a blog's
 * posts and the player are pushed over them, and the video and comments dialogs sit in a slot.
 */
class RootComponent(
    componentContext: ComponentContext,
) : AppComponent<RootComponent.Action>, ComponentContext by componentContext {
    private val navigation = StackNavigation<Config>()
    /**
     * With no serializer, the configurations are not saved, and the stack starts with Feed.
     */
    val stack: Value<ChildStack<Config, Child>> = childStack(
        source = navigation,
        serializer = null,
        initialConfiguration = Config.Feed,
        handleBackButton = true,
        childFactory = ::child,
    )

    private val dialogNavigation = SlotNavigation<DialogConfig>()
    /**
     * Starts empty; activate replaces whatever dialog is shown, so at most one is open.
     */
    val dialog: Value<ChildSlot<DialogConfig, Dialog>> = childSlot(
        source = dialogNavigation,
        serializer = null,
        handleBackButton = true,
        childFactory = ::dialog,
    )

    override val scope: CoroutineScope = coroutineScope()

    // Replays the last action to a screen that subscribes late; onActionInvoked drops it once
    // handled.
    private val actions = MutableSharedFlow<Action>(replay = 1)
    /**
     * Made once here, so every viewActions call returns the same flow.
     */
    private val wrappedActions = WrappedSharedFlow(actions)

    override fun viewActions(): WrappedSharedFlow<Action> = wrappedActions

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun onActionInvoked() = actions.resetReplayCache()

    /**
     * bringToFront moves Feed to the top; for example, [Feed, BlogPosts(a), Subscribes] becomes
     * [BlogPosts(a), Subscribes, Feed].
     */
    fun onFeedTabClicked() = navigation.bringToFront(Config.Feed)

    fun onSubscribesTabClicked() = navigation.bringToFront(Config.Subscribes)

    fun onBackClicked() = navigation.pop()

    fun onDialogDismissed() = dialogNavigation.dismiss()

    /**
     * Feed loads the main feed with a default Filter, BlogPosts loads that blog's posts by
     * blogUrl, and Player holds only the url for its screen.
     */
    private fun child(config: Config, context: ComponentContext): Child = when (config) {
        Config.Feed -> Child.Feed(feed(context) { getData(it, Filter()) })
        Config.Subscribes -> Child.Subscribes(SubscribesComponentImpl(context, ::openBlog))
        is Config.BlogPosts -> Child.BlogPosts(
            config.blog,
            feed(context) { getBlogPosts(config.blog.blogUrl, it) },
        )
        is Config.Player -> Child.Player(config.url)
    }

    /**
     * The video dialog gets onDialogDismissed to close itself and play to start a picked url.
     */
    private fun dialog(config: DialogConfig, context: ComponentContext): Dialog = when (config) {
        is DialogConfig.Video -> Dialog.Video(
            VideoTypeComponentImpl(context, config.video, onDismiss = ::onDialogDismissed, play = ::play)
        )
        is DialogConfig.Comments -> Dialog.Comments(config.post)
    }

    /**
     * Video and comment clicks from any feed screen open the one shared dialog slot, replacing a
     * dialog that is already open.
     */
    private fun feed(
        context: ComponentContext,
        loadPage: suspend FeedRepository.(offset: String) -> Result<Posts>,
    ) = FeedComponentImpl(
        context,
        loadPage,
        openBlog = ::openBlog,
        openVideo = { dialogNavigation.activate(DialogConfig.Video(it)) },
        openComments = { dialogNavigation.activate(DialogConfig.Comments(it)) },
    )

    // pushNew ignores the blog that is already on top.
    private fun openBlog(blog: Blog) = navigation.pushNew(Config.BlogPosts(blog))

    /**
     * With the system player, OpenUrl is emitted for the screen to open and then drop through
     * onActionInvoked; otherwise Player is pushed, and pushNew ignores the same url if it is
     * already on top.
     */
    private fun play(url: PlayerUrl, useSystemPlayer: Boolean) {
        if (useSystemPlayer) {
            // emit suspends, so it runs in a coroutine and this can be called from a plain
            // callback.
            scope.launch { actions.emit(Action.OpenUrl(url.url)) }
        } else {
            navigation.pushNew(Config.Player(url))
        }
    }

    sealed interface Action {
        // Not a data class: two requests for the same url are two actions.
        class OpenUrl(val url: String) : Action
    }

    /**
     * Data classes and objects, so equal configs compare equal for pushNew and bringToFront.
     */
    sealed interface Config {
        data object Feed : Config
        data object Subscribes : Config
        data class BlogPosts(val blog: Blog) : Config
        data class Player(val url: PlayerUrl) : Config
    }

    /**
     * Each child carries what its screen needs: a component, or the blog or url it shows.
     */
    sealed interface Child {
        class Feed(val component: FeedComponent) : Child
        class Subscribes(val component: SubscribesComponent) : Child
        class BlogPosts(val blog: Blog, val component: FeedComponent) : Child
        class Player(val url: PlayerUrl) : Child
    }

    /**
     * Video holds the block whose urls the dialog lists; Comments holds the post.
     */
    sealed interface DialogConfig {
        data class Video(val video: Content.OkVideo) : DialogConfig
        data class Comments(val post: Post) : DialogConfig
    }

    sealed interface Dialog {
        class Video(val component: VideoTypeComponent) : Dialog
        class Comments(val post: Post) : Dialog
    }
}
