package app.playback2

import androidx.fragment.app.Fragment
import androidx.lifecycle.f0_2
import app.panel.PlaybackPanelFragment

internal class ViewModelOwnerLookup(private val fragment: Fragment, private val host: PlaybackFragment) : () -> f0_2 {

    override fun invoke(): f0_2 {
        // The owner is the last top-level fragment that is not a PlaybackPanelFragment, otherwise
        // this fragment.
        val self = fragment.requireActivity().supportFragmentManager.fragments.findLast {
            it !is PlaybackPanelFragment
        } ?: fragment

        return lazy(VideoPlayerViewModelProvider(self, host)).value
    }
}
