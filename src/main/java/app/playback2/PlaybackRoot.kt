package app.playback2

import androidx.fragment.app.Fragment
import player.ui.PlayerComposables as PlaybackRoot

/**
 * Returns the parent container fragment of type [PlaybackRoot], or throws an error
 */
internal class PlaybackRootFragmentFinderLegacy(
    private val fragment: Fragment,
) :
    () -> PlaybackRoot {

    /**
     * Same lookup for PlaybackRoot. Throws IllegalStateException when the fragment is detached or
     * nothing matches.
     */
    override fun invoke(): PlaybackRoot =
        (
            fragment.requireActivity().supportFragmentManager.fragments.findLast {
                it is PlaybackRoot
            } as? PlaybackRoot
            ) ?: error("$fragment root parent is not of the correct type")
}
