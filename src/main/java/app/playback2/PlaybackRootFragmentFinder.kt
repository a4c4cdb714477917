package app.playback2

import androidx.fragment.app.Fragment
import player.ui.PlayerComposables

/**
 * Returns the parent container fragment of type [PlayerComposables], or throws an error
 */
internal class PlaybackRootFragmentFinder(private val fragment: Fragment) : () -> PlayerComposables {

    /**
     * Only the activity's top-level fragments are searched, and the last match wins. Throws
     * IllegalStateException if none matches.
     */
    override fun invoke(): PlayerComposables =
        (
            fragment.requireActivity().supportFragmentManager.fragments.findLast {
                it is PlayerComposables
            } as? PlayerComposables
            ) ?: error("$fragment root parent is not of the correct type")
}
