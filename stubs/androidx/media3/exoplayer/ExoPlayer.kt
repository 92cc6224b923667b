/*
 * Stand-in for androidx.media3's ExoPlayer, which no registry here serves. It keeps the media
 * item, the play state and a position clock that runs while playing; it decodes and shows nothing.
 */
package androidx.media3.exoplayer

class ExoPlayer {
    private var uri: String? = null
    private var mediaId: String? = null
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
        this.uri = uri
        this.mediaId = mediaId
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
