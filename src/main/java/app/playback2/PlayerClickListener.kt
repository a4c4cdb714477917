/*
 * Handles a player view click according to kind: 0 resumes playback and schedules a seek using the
 * configured key moments timeout, 1 toggles full screen, and any other value exits split view. The
 * target must match the kind or the cast throws.
 */
package app.playback2

import android.view.View
import au.com.velsarex.player.common.widgets.MultiSelectorOverlay

/**
 * Listens to player view clicks.
 */
class PlayerClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                (target as PlaybackFragment).apply {
                    resumePlayback()
                    viewModel.scheduleSeek(viewConfig.playerControls.miveVanTimeout, false)
                }
            }

            1 -> (target as PlaybackFragment).toggleFullscreen()
            else -> (target as MultiSelectorOverlay).onExitSplitViewClick()
        }
    }
}
