package app.settings

import android.view.View
import androidx.fragment.app.Fragment
import app.content.model2.PlayerEvent
import app.devsettings.LinkOpener
import app.pip.PlayerFragment
import app.playback2.PlaybackFragment
import app.tray2.DeferredTrayAction
import app.tray2.MultiViewTrayFragment
import au.com.velsarex.ares.R

/**
 * action selects the branch and the type fragment is cast to. A mismatch throws ClassCastException
 * on click, and any value other than 0 to 3 expects MultiViewTrayFragment.
 */
class FragmentClickHandler(val fragment: Fragment, val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> with(fragment as AboutFragment) {
                LinkOpener.openLink(
                    requireContext(),
                    getString(R.string.terms_of_use_link, viewModel.userPreferenceRepository.userId)
                )
            }
            1 -> (fragment as MyBingeFragment).run {
                with(viewModel) {
                    userPreferenceRepository.clearSession()
                }
                // The session is cleared first, then the app starts over.
                navigator.restart()
            }
            2 -> (fragment as PlayerFragment).viewModel.hideControls()
            3 -> (fragment as PlaybackFragment).run {
                showControlsIfAttached()
                binding.controlsTimer.lastInteractionTime = 0L
                with(playerController) {
                    // Seek back 15 seconds, never before the start
                    if (player != null) {
                        // For example, 9000 ms seeks to 0 and 40000 ms seeks to 25000.
                        seekTo(maxOf(0L, currentPosition - 15000))
                    }
                }
                playbackViewModel.analytics.eventListener?.signalEvent(PlayerEvent.Rewind)
            }
            else -> (fragment as MultiViewTrayFragment).run {
                with(stmRecycler) {
                    visibility = View.VISIBLE
                    // post runs this on the UI thread after the current handler returns, once the
                    // tray is already visible.
                    post(DeferredTrayAction(this, 500L, 0))
                }
            }
        }
    }
}
