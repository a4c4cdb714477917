/*
 * Reacts to LiveData emissions for one of two fragments, chosen by the constructor type: 0 treats
 * the fragment as a ProfileFragment and the value as a profile list, and any other value treats
 * them as a PlayerCallback and a VideoPlayerViewState.
 */
package app.profile

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.playback.PlayerCallback
import app.playerstate.VideoPlayerViewState
import app.ui.util.isLandscape
import au.com.velsarex.network.model.Profile

class ContentStateObserver(private val f: Fragment, private val type: Int) : Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(data: Any?) {
        when (type) {
            0 -> {
                val fragment = f as ProfileFragment
                val profiles = data as List<Profile>?
                with(ProfileFragment) {
                    val adapter = fragment.profileAdapter
                    // A null list becomes empty, so the adapter is cleared rather than left with
                    // its previous profiles.
                    adapter.items = profiles.orEmpty()
                }
            }
            else -> {
                val fragment = f as PlayerCallback
                val it = data as VideoPlayerViewState
                with(PlayerCallback) {
                    val viewModel = fragment.viewModel
                    val isFull = it.isFullScreen
                    viewModel.setHomeContentVisibility(!isFull)
                    // The rewind overlay opens at the current playback time only when the view
                    // model allows it, a context is attached, the device is in landscape and the
                    // state does not hide the overlay.
                    if (fragment.viewModel.shouldShowRewindOverlay()) {
                        fragment.context?.let { context ->
                            if (context.isLandscape() && it.isRewindOverlayHidden.not()) {
                                fragment.showRewindOverlay(fragment.viewModel.currentPlaybackTime)
                            }
                        }
                    }
                }
            }
        }
    }

}
