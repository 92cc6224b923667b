/*
 * What a post block becomes after mapping: text, a video with its player urls, or Unknown for any
 * other type.
 */
package ru.milara.boostbuddy.data.repositories.models

import kotlinx.serialization.Serializable

/**
 * One block of a post's data.
 */
@Serializable
sealed interface Content {
    @Serializable
    data class Text(val text: String) : Content

    @Serializable
    data class OkVideo(val playerUrls: List<PlayerUrl>) : Content

    @Serializable
    data object Unknown : Content
}
