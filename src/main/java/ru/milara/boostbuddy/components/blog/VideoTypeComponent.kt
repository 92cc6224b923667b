/*
 * Contract for the dialog that lists a video's player urls, lets the user pick one and chooses
 * between the system player and the built-in one; getText gives each quality its label.
 */
package ru.milara.boostbuddy.components.blog

import com.arkivanov.decompose.value.Value
import ru.milara.boostbuddy.data.repositories.models.Content
import ru.milara.boostbuddy.data.repositories.models.PlayerUrl
import ru.milara.boostbuddy.data.repositories.models.VideoQuality

interface VideoTypeComponent {
    val viewStates: Value<VideoTypeViewState>

    fun onDismissClicked()
    fun onItemClicked(url: PlayerUrl)
    fun onUseSystemPlayerClicked(value: Boolean)
}

data class VideoTypeViewState(
    val postData: Content.OkVideo,
    val useSystemPlayer: Boolean,
)

/**
 * Gives the label shown for a quality, for example High as 720p; the two streaming kinds show
 * their format name instead.
 */
fun VideoQuality.getText(): String = when (this) {
    VideoQuality.Tiny -> "144p"
    VideoQuality.Lowest -> "240p"
    VideoQuality.Low -> "360p"
    VideoQuality.Medium -> "480p"
    VideoQuality.High -> "720p"
    VideoQuality.FullHd -> "1080p"
    VideoQuality.QuadHd -> "1440p"
    VideoQuality.UltraHd -> "2160p"
    VideoQuality.Hls -> "HLS"
    VideoQuality.Dash -> "DASH"
}
