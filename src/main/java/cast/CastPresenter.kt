/*
 * Connects a CastManager to the PlaybackProgressListener and CastCallbacks interfaces. The manager
 * is stored as a CastController in listener, which handles button setup, the controller view and
 * session positioning. Refresh and setSession calls go through the separate nullable castManager
 * property. The constructor registers this presenter as the manager's listener.
 */
package cast

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.mediarouter.app.MediaRouteButton
import app.cast2.CastManager
import app.castsession.CastCallbacks
import app.castsession.CastListener
import app.content.model2.ContentReference
import app.cast4.CastController
import app.cast4.PlaybackProgressListener
import au.com.velsarex.ares.R

class CastPresenter(castManager: CastManager) : PlaybackProgressListener, CastCallbacks {

    override fun setupCastButton(castButton: MediaRouteButton) {
        listener.setButtonVisibility(castButton, R.drawable.ic_mediaroute_custom_btn)
    }

    /**
     * Holds the constructor argument under its CastController type.
     */
    val listener: CastController = castManager
    /**
     * Starts as null; until it is assigned, refresh and setSession calls are skipped.
     */
    var castManager: CastListener? = null

    init {
        // Refers to the constructor parameter, not the property above.
        castManager.listener = this
    }

    override fun onPositionChanged(position: Long, duration: Long, hasSeeked: Boolean) {
        // Each position update asks the CastListener to refresh, if one is set.
        castManager?.refresh()
    }

    override fun getCastView(activity: FragmentActivity): View {
        return listener.createController(activity)
    }

    override fun loadVideo(videoID: ContentReference, position: Long) {
        listener.setSessionPosition(videoID, position)
    }

    override fun setSession(videoID: ContentReference) {
        castManager?.setSession(videoID)
    }
}
