/*
 * Dispatches a click to one of three actions by delegateIndex. Index 0 opens the change-password
 * link from a MyAccountFragment, index 1 schedules an ad state change on a PlaybackFragment, and
 * any other value forwards the click to an InAppMessageFullView's clickable view.
 */
package app.settings

import android.view.View
import au.com.velsarex.ares.R
import com.braze.ui.inappmessage.views.InAppMessageFullView
import app.devsettings.LinkOpener
import app.playback2.PlaybackFragment

// Click listener that runs one of several actions on its target, chosen by delegateIndex.
class InAppMessageClickListener(@JvmField val target: Any, @JvmField val delegateIndex: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when(delegateIndex) {
            0 -> {
                target as MyAccountFragment
                LinkOpener.openLink(
                    target.requireContext(),
                    target.getString(R.string.change_password_link)
                )
            }
            1 -> {
                target as PlaybackFragment
                // Uses the player controls' show timeout as the delay, converted to Long for the
                // call.
                target.viewModel.scheduleAdStateChange(target.viewConfig.playerControls.showTimeoutMs.toLong(), true)
            }
            else -> (target as InAppMessageFullView).messageClickableView?.performClick()
        }
    }
}
