package app.castsession

import androidx.lifecycle.Observer
import app.pip.PlayerFragment
import cast.models.CastSessionState

/**
 * Observes the cast session state; [kind] selects the screen.
 * 3: PlayerFragment: when a session ends, the video it played goes on here from where the cast
 * device left it.
 */
class CastSessionObserver(private val target: Any, private val kind: Int) : Observer<CastSessionState> {
    override fun onChanged(value: CastSessionState) {
        when (kind) {
            3 -> {
                val fragment = target as PlayerFragment
                if (value is CastSessionState.Disconnected) {
                    value.videoID?.let { fragment.showVideo(it, value.resumePosition) }
                }
            }
            else -> throw IllegalArgumentException("CastSessionObserver kind $kind")
        }
    }
}
