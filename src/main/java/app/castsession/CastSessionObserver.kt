package app.castsession

import androidx.lifecycle.Observer
import app.pip.PlayerFragment
import app.snapshot.ValueSnapshot
import app.snapshot.ValueState
import cast.models.CastSessionState
import home.HomeObserver

/**
 * Observes the cast session state; [kind] selects the screen.
 * 3: PlayerFragment: the state goes to the player's branch of HomeObserver: when a session
 * connects, the shown video plays on the device; when it ends, the video goes on here from where
 * the cast device left it.
 */
class CastSessionObserver(private val target: Any, private val kind: Int) : Observer<CastSessionState> {
    override fun onChanged(value: CastSessionState) {
        when (kind) {
            3 -> HomeObserver(target as PlayerFragment, 3).onChanged(ValueSnapshot(ValueState.SUCCESS, value, null))
            else -> throw IllegalArgumentException("CastSessionObserver kind $kind")
        }
    }
}
