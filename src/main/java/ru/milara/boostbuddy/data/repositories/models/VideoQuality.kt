/*
 * Quality names as the API spells them, mapped by SerialName to entries; getText turns each into
 * the label the video dialog shows.
 */
package ru.milara.boostbuddy.data.repositories.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class VideoQuality {
    @SerialName("tiny") Tiny,
    @SerialName("lowest") Lowest,
    @SerialName("low") Low,
    @SerialName("medium") Medium,
    @SerialName("high") High,
    @SerialName("full_hd") FullHd,
    @SerialName("quad_hd") QuadHd,
    @SerialName("ultra_hd") UltraHd,
    @SerialName("hls") Hls,
    @SerialName("dash") Dash,
}
