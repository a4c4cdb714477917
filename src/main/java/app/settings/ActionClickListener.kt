package app.settings

import android.view.View
import app.content.StreamType
import app.devsettings.DevSettingsFragment
import app.devsettings.LinkOpener
import app.playback.UserPreferenceRepository
import app.playback2.PlaybackFragment
import app.multiview.isStandardView
import app.text.toStyledText
import app.tray2.MultiViewTrayFragment
import au.com.velsarex.ares.R
import au.com.velsarex.player.common.widgets.MultiSelectorOverlay

// Click listener that runs one of several actions on its target, chosen by delegateIndex.
class ActionClickListener(@JvmField val target: Any, @JvmField val delegateIndex: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // The index picks both the action and the type target is cast to, so a mismatched pair
        // throws ClassCastException on click.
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
                val videoQuality = UserPreferenceRepository.VideoQuality.StandardDefinition
                target.viewModel.userPreferences.videoQuality = videoQuality
                target.updateVideoQuality(videoQuality)
            }
            2 -> {
                target as DevSettingsFragment
                // The Chromecast app id comes from the clicked view's tag, so that view must carry
                // a String tag.
                val appId = v?.tag as String
                target.setChromecastAppId(appId)
            }
            3 -> {
                (target as Function0<*>).invoke()
            }
            4 -> {
                target as MultiSelectorOverlay
                target.onMoreContentClick()

                // The overlay's root is hidden only after onMoreContentClick has run.
                target.binding.root.visibility    = View.GONE
            }
            5 -> {
                target as PlaybackFragment
                target.toggleFullscreen()
            }
            else -> {
                target as MultiViewTrayFragment
                // Leaving standard view sets the title to the multi string, and leaving multi-view
                // sets it to the standard string.
                if (target.viewModel.getMultiViewState().isStandardView()) {
                    target.getBottomTrayTitle()?.setText(target.getString(R.string.context_ed_bottom_tray_multi).toStyledText(target.requireContext()))

                    // Switch to the first stream that isn't the standard one.
                    val streamSelector = target.viewModel.streamSelector
                    val streamType = streamSelector.streamOptions().streams.firstOrNull { it != StreamType.STANDARD }
                    // When every stream is STANDARD, nothing is selected and multiViewEnabled
                    // stays unchanged, but the title has already been set.
                    if (streamType != null) {
                        streamSelector.select(streamType, true)
                        // The state is replaced by a copy after select, so only multiViewEnabled
                        // differs from the state select left.
                        streamSelector.state = streamSelector.state.copy(multiViewEnabled = true)
                    }
                } else {
                    target.getBottomTrayTitle()?.setText(target.getString(R.string.context_ed_bottom_tray_standard).toStyledText(target.requireContext()))

                    target.viewModel.showStandardView()
                }
                // Both branches change the view mode, so every tray row is redrawn.
                target.getTrayAdapter()?.notifyDataSetChanged()
            }
        }
    }
}
