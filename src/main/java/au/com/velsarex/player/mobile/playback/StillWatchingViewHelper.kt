/*
 * Lifecycle observer tied to the still-watching overlay that hides the overlay when the host
 * pauses. It also offers pauseListener, an observer that hides the overlay whenever it receives
 * true. The caller must register pauseListener on a Boolean LiveData and add this helper to a
 * lifecycle for either path to run.
 */
package au.com.velsarex.player.mobile.playback

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import overlayconfig.StillWatchingViewConfig
import app.playback.vm.SkipMarkerViewModel
import player.ui.MediaPlayerController

internal class StillWatchingViewHelper(
    val stillWatchingView: StillWatchingView,
    val overlayVMHelper: SkipMarkerViewModel,
    var stillWatchingViewConfig: StillWatchingViewConfig
) : LifecycleObserver {

    var stillWatchingData: MediaPlayerController? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        stillWatchingView.visibility = View.GONE
    }

    val pauseListener = Observer<Boolean> { isPaused ->
        if (isPaused) {
            stillWatchingView.visibility = View.GONE
        }
    }
}
