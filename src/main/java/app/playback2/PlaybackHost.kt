package app.playback2

import player.ui.PlaybackChangeListener
import player.ui.UpNextState
import player.ui.UpNextStateListener

/**
 * The host of a playback screen's up-next prompt: one part handles the pick of the next video,
 * the other follows the prompt being shown or hidden and remembers the last state.
 */
interface PlaybackHost {
    interface ClickHandler : PlaybackChangeListener

    interface StateHandler : UpNextStateListener {
        /** The state last passed to onUpNextStateChanged. */
        val state: UpNextState
    }
}
