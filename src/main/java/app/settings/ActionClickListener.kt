/*
 * Dispatches one view click to one of seven actions, chosen by the delegateIndex fixed at
 * construction, with target cast to the type that branch expects. The pairing is 0 for
 * HelpAndSupportFragment, 1 for SettingsFragment, 2 for DevSettingsFragment, 3 for a no-argument
 * function, 4 for MultiSelectorOverlay, 5 for PlaybackFragment, and any other value for
 * MultiViewTrayFragment. A target of the wrong type is only found when clicked, where the cast
 * throws ClassCastException.
 */
package app.settings

import android.view.View
import app.devsettings.DevSettingsFragment
import app.devsettings.LinkOpener
import app.playback.UserPreferenceRepository
import app.playback2.PlaybackFragment
import app.multiview.isStandardView
import app.ui.content.ViewStyler
import app.tray2.MultiViewTrayFragment
import au.com.velsarex.ares.R
import au.com.velsarex.player.common.widgets.MultiSelectorOverlay

// Click listener that runs one of several actions on its target, chosen by delegateIndex.
class ActionClickListener(@JvmField val target: Any, @JvmField val delegateIndex: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when(delegateIndex) {
            0 -> {
                target as HelpAndSupportFragment
                LinkOpener.openLink(
                    target.requireContext(),
                    target.getString(R.string.delete_account_link)
                )
            }
            1 -> {
                target as SettingsFragment
                // Stores the preference first and then passes the same value to the fragment to
                // refresh its display; this branch can only select standard definition.
                val videoQuality = UserPreferenceRepository.VideoQuality.StandardDefinition
                target.viewModel.userPreferences.videoQuality = videoQuality
                target.updateVideoQuality(videoQuality)
            }
            2 -> {
                target as DevSettingsFragment
                // The app id comes from the clicked view's tag, so each clickable row must carry
                // its id string as its tag.
                val appId = v?.tag as String
                target.setChromecastAppId(appId)
            }
            3 -> {
                (target as Function0<*>).invoke()
            }
            4 -> {
                target as MultiSelectorOverlay
                target.onMoreContentClick()

                // Hides the overlay's root only after the more-content action has run, so the
                // overlay closes once the click is handled.
                target.binding.root.visibility    = View.GONE
            }
            5 -> {
                target as PlaybackFragment
                target.toggleFullscreen()
            }
            else -> {
                target as MultiViewTrayFragment
                // Flips the mode, and the title is set to the mode being entered: from standard
                // view it shows the multi title and switches to multi view, otherwise it shows the
                // standard title and switches back.
                if (target.viewModel.getMultiViewState().isStandardView()) {
                    target.getBottomTrayTitle()?.setText(ViewStyler.applyTextStyle(target.getString(R.string.context_ed_bottom_tray_multi), target.requireContext()))

                    // Switch to the multi view (its state type and the player's multi-view flag).
                    target.viewModel.showMultiView()
                } else {
                    target.getBottomTrayTitle()?.setText(ViewStyler.applyTextStyle(target.getString(R.string.context_ed_bottom_tray_standard), target.requireContext()))

                    target.viewModel.showStandardView()
                }
                // Rebinds every tray item after either switch, because the adapter gets no finer
                // change notice.
                target.getTrayAdapter()?.notifyDataSetChanged()
            }
        }
    }
}
