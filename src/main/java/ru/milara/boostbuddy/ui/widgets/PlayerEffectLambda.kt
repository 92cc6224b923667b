/*
 * Wraps a player setup as a Compose disposable-effect lambda. Each run forwards the captured
 * player, media id, title, url and start position, with the effect scope, to
 * playerDisposableEffect, whose result becomes the effect's cleanup.
 */
package ru.milara.boostbuddy.ui.widgets

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.media3.exoplayer.ExoPlayer
import ru.milara.boostbuddy.data.repositories.models.PlayerUrl

class PlayerEffectLambda(
    private val player: ExoPlayer,
    private val mediaId: String,
    private val title: String,
    private val url: PlayerUrl,
    private val position: Long
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(
        scope: DisposableEffectScope
    ): DisposableEffectResult = playerDisposableEffect(
        player,
        mediaId,
        title,
        url,
        position,
        scope
    )
}
