/*
 * Loads the user's subscriptions from ProfileRepository on creation and again on each retry, and
 * opens a subscription's blog through openBlog.
 */
package ru.milara.boostbuddy.components.subscribes

import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.value.Value
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.kodein.di.instance
import ru.milara.boostbuddy.components.asValue
import ru.milara.boostbuddy.components.coroutineScope
import ru.milara.boostbuddy.components.subscribes.SubscribesViewState.ProgressState
import ru.milara.boostbuddy.data.Inject
import ru.milara.boostbuddy.data.repositories.Blog
import ru.milara.boostbuddy.data.repositories.ProfileRepository
import ru.milara.boostbuddy.data.repositories.SubscribeItem

class SubscribesComponentImpl(
    componentContext: ComponentContext,
    private val openBlog: (Blog) -> Unit,
) : SubscribesComponent, ComponentContext by componentContext {
    private val profileRepository: ProfileRepository = Inject.di.instance()
    private val scope = coroutineScope()
    private val state = MutableStateFlow(SubscribesViewState())
    override val viewStates: Value<SubscribesViewState> = state.asValue(lifecycle)

    init {
        load()
    }

    private fun load() {
        // Loading replaces any shown list or error before the request starts.
        state.value = SubscribesViewState(ProgressState.Loading)
        scope.launch {
            // fold maps the Result to one final stage: for example, two subscriptions give Loaded
            // with two items, and a failure gives Error with its message, or the exception's text
            // when it has no message.
            val progress = profileRepository.getSubscriptions().fold(
                onSuccess = { ProgressState.Loaded(it.toImmutableList()) },
                onFailure = { ProgressState.Error(it.message ?: it.toString()) },
            )
            state.value = SubscribesViewState(progress)
        }
    }

    override fun onRepeatClicked() = load()

    /**
     * The root pushes that blog's posts and ignores a repeat while the same blog is on top.
     */
    override fun onItemClicked(item: SubscribeItem) = openBlog(item.blog)
}
