/*
 * On scrub start, resets key moments playback only when the key moments view model has a
 * navigator. Scrub moves and stops are ignored.
 */
package app.playback2

import com.google.android.exoplayer2.ui.TimeBar

/**
 * Reports the start of user scrubbing in a [TimeBar].
 */
class ScrubStartListener(private val playerFragment: PlaybackFragment) : TimeBar.OnScrubListener {

    override fun onScrubStart(timeBar: TimeBar, position: Long) {
        playerFragment.viewModel.miveVanVM.takeIf { it.navigator != null }?.resetPlayback()
    }

    override fun onScrubMove(timeBar: TimeBar, position: Long) = Unit

    override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) = Unit
}
