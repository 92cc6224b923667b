/*
 * Backs the video dialog. It starts with the video and the stored player choice, passes a picked
 * url to play, and writes the player choice back to the settings store whenever it changes.
 */
package ru.milara.boostbuddy.components.blog

import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.value.Value
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import org.kodein.di.instance
import ru.milara.boostbuddy.components.asValue
import ru.milara.boostbuddy.data.Inject
import ru.milara.boostbuddy.data.repositories.models.Content
import ru.milara.boostbuddy.data.repositories.models.PlayerUrl
import ru.milara.boostbuddy.data.settings.SettingsExt

class VideoTypeComponentImpl(
    componentContext: ComponentContext,
    postData: Content.OkVideo,
    private val onDismiss: () -> Unit,
    private val play: (url: PlayerUrl, useSystemPlayer: Boolean) -> Unit,
) : VideoTypeComponent, ComponentContext by componentContext {
    private val settings: SettingsExt = Inject.di.instance()
    private val state = MutableStateFlow(
        VideoTypeViewState(postData, settings.appSettings.useSystemVideoPlayer)
    )
    override val viewStates: Value<VideoTypeViewState> = state.asValue(lifecycle)

    override fun onDismissClicked() = onDismiss()

    override fun onItemClicked(url: PlayerUrl) {
        // The dialog is dismissed first; useSystemPlayer is then read from state, which always
        // matches the latest checkbox click.
        onDismiss()
        play(url, state.value.useSystemPlayer)
    }

    /**
     * Kept in the settings store, so the choice holds after a restart.
     */
    override fun onUseSystemPlayerClicked(value: Boolean) {
        // Reads the whole AppSettings and writes it back with one field changed, so the other
        // stored values are rewritten unchanged.
        settings.appSettings = settings.appSettings.copy(useSystemVideoPlayer = value)
        state.update { it.copy(useSystemPlayer = value) }
    }
}
