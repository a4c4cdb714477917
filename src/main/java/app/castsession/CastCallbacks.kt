package app.castsession

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.mediarouter.app.MediaRouteButton
import app.content.model2.ContentReference

/** What the player screen asks of the cast presenter. */
interface CastCallbacks {
    fun setupCastButton(castButton: MediaRouteButton)
    fun getCastView(activity: FragmentActivity): View
    fun loadVideo(videoID: ContentReference, position: Long)
    fun setSession(videoID: ContentReference)
}
