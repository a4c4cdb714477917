package app.playback

import app.pip.PlayerFragment
import app.playback2.PlaybackFragment
import io.reactivex.rxjava3.functions.Consumer

/**
 * The player screen's per-second tick (PlayerFragment.mediaSessionUpdates, subscribed by
 * MultiActionHandler mode 4) while a playback fragment is attached: kind 1 loads that playback's
 * video tracks into the player screen's quality options.
 */
class PlaybackActionHandler(
    @JvmField val kind: Int,
    @JvmField val playbackFragment: Any,
    @JvmField val host: Any
) : Consumer<Any> {
    override fun accept(tick: Any) {
        (host as PlayerFragment).loadVideoTracks(playbackFragment as PlaybackFragment)
    }
}
