package app.playback2

/**
 * Told when the player pauses or starts playing, so the picture-in-picture window can offer the
 * opposite action (play while paused, pause while playing).
 */
interface PipControlListener {
    fun showPauseAction()

    fun onPause()
}
