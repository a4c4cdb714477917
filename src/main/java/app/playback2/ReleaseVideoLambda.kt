package app.playback2

import player.session.releaseOutput

internal class ReleaseVideoLambda(
    private val host: PlaybackFragment
) : Function0<Unit> {
    override fun invoke() {
        with(host) {
            val controller = playbackController
            // The id is read but not needed to release the player
            val videoID = videoId
            val session = controller.playerSession
            val player = session.player
            // Nothing is released without a player. The output is released before the player
            // itself.
            if (player != null) {
                session.output()
                releaseOutput(session.output())
                player.release()
            }
        }
    }

}
