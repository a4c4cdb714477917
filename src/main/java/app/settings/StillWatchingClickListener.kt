package app.settings

import android.view.View
import au.com.velsarex.ares.R
import app.devsettings.LinkOpener
import app.playback2.PlaybackFragment

// Click listener that runs one of several actions on its target, chosen by delegateIndex.
class StillWatchingClickListener(@JvmField val target: Any, @JvmField val delegateIndex: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Index 0 opens the personal-details link, 1 pauses playback, and any other index invokes
        // target as a Function0.
        when(delegateIndex) {
            0 -> {
                target as MyAccountFragment
                LinkOpener.openLink(
                    target.requireContext(),
                    target.getString(R.string.personal_details_link)
                )
            }
            1 -> {
                target as PlaybackFragment
                // Playback is paused first, then the current selection is submitted again with
                // false.
                target.pausePlayback()
                target.viewModel.scheduleAdStateChange(target.viewConfig.playerControls.showTimeoutMs.toLong(), false)
            }
            else -> {
                (target as Function0<*>).invoke()
            }
        }
    }
}
