/*
 * Switches key moments to REVEAL_ALL, refreshes the dependent view model state and clears the
 * selected position. The analytics event is sent only when a navigator exists.
 */
package app.playback2

import app.content.model2.PlayerEvent as PlaybackAnalytics
import app.mivevan.EventModel
import kotlin.Unit

/**
 * Action that switches key moments to the REVEAL_ALL mode.
 */
class RevealAllAction(private val playerFragment: PlaybackFragment) : () -> Unit {
    override operator fun invoke() = with(playerFragment.viewModel.miveVanVM) {
        updateDescriptorState(
            descriptorState.copy(revealMode = EventModel.REVEAL_ALL)
        )
        updateProgressMarkers()
        updateDescriptorList()
        updateNextPosition()
        updateActiveRange()
        updateSelectedPosition(null)
        navigator?.let {
            it.trackEvent(PlaybackAnalytics.MiveVanRevealModeClicked(EventModel.REVEAL_ALL.name))
        }
        // with returns its lambda's last value, so this Unit keeps invoke typed as Unit rather
        // than the nullable result of navigator?.let.
        Unit
    }
}
