package app.playback2


internal class ReleaseVideoLambda(
    private val host: PlaybackFragment
) : Function0<Unit> {
    override fun invoke() {
        with(host) {
            val controller = playerController
            // The id is read but not needed to release the player
            val videoID = videoId
            val session = controller
            val player = session.mediaPlayer
            // Nothing is released without a player. The output is released before the player
            // itself.
            if (player != null) {
                player.clearVideoSurface()
                player.release()
            }
        }
    }

}
