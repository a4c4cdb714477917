/*
 * Switches key moments to SLOW_REVEAL, then refreshes markers, the list, next position and active
 * range, and clears the selection. The analytics event is sent only with a navigator.
 */
package app.playback2

import app.content.model2.PlayerEvent as PlaybackAnalytics
import app.mivevan.EventModel
import kotlin.Unit

/**
 * Action that switches key moments to the SLOW_REVEAL mode.
 */
class SlowRevealAction(private val playerFragment: PlaybackFragment) : () -> Unit {
    override operator fun invoke() = with(playerFragment.viewModel.miveVanVM) {
        updateDescriptorState(
            descriptorState.copy(revealMode = EventModel.SLOW_REVEAL)
        )
        updateProgressMarkers()
        updateDescriptorList()
        updateNextPosition()
        updateActiveRange()
        updateSelectedPosition(null)
        navigator?.let {
            it.trackEvent(PlaybackAnalytics.MiveVanRevealModeClicked(EventModel.SLOW_REVEAL.name))
        }
        // This keeps invoke's type Unit, because otherwise with would return the nullable result
        // of let.
        Unit
    }
}
