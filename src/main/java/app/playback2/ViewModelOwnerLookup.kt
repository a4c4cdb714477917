package app.playback2

import androidx.fragment.app.Fragment
import androidx.fragment.app.DialogFragment
import app.pip.PlayerViewModel

internal class ViewModelOwnerLookup(private val fragment: Fragment, private val host: PlaybackFragment) : () -> PlayerViewModel {

    override fun invoke(): PlayerViewModel {
        // The owner is the last top-level fragment that is not a DialogFragment, otherwise
        // this fragment.
        val self = fragment.requireActivity().supportFragmentManager.fragments.findLast {
            it !is DialogFragment
        } ?: fragment

        return lazy(VideoPlayerViewModelProvider(self, host)).value
    }
}
