/*
 * Stand-in for androidx.media3's ExoPlayer, which no registry here serves. It keeps the media
 * item's title, the play state and a position clock that runs while playing; it fetches, decodes
 * and shows nothing, so the uri and media id are not kept.
 */
package androidx.media3.exoplayer

/**
 * Its position counts wall time while playing and never stops at the media's end, unlike
 * ExoPlayer, which halts there.
 */
class ExoPlayer {
    var mediaTitle: String = ""
        private set
    private var isReleased = false
    private var prepared = false
    private var basePosition = 0L
    private var clockStart = System.currentTimeMillis()

    private val isRunning get() = playWhenReady && prepared && !isReleased

    var playWhenReady: Boolean = false
        set(value) {
            basePosition = contentPosition
            clockStart = System.currentTimeMillis()
            field = value
        }

    val contentPosition: Long
        get() = basePosition + if (isRunning) System.currentTimeMillis() - clockStart else 0

    fun setMediaItem(uri: String, mediaId: String, title: String) {
        check(!isReleased) { "Player is released" }
        mediaTitle = title
        basePosition = 0
    }

    fun prepare() {
        check(!isReleased) { "Player is released" }
        basePosition = contentPosition
        clockStart = System.currentTimeMillis()
        prepared = true
    }

    fun seekTo(positionMs: Long) {
        basePosition = positionMs.coerceAtLeast(0)
        clockStart = System.currentTimeMillis()
    }

    fun release() {
        basePosition = contentPosition
        isReleased = true
    }
}
