/*
 * Gets the PlaybackVM from a ViewModelProvider scoped to the given fragment, created through the
 * host's view model factory; calls on one fragment share one instance.
 */
package app.playback2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.FragmentViewModelFactory
import au.com.velsarex.player.common.playback.viewmodel.PlaybackVM

/**
 * Provides a [PlaybackVM] owned by the given [fragment].
 */
internal class PlaybackViewModelProvider(private val fragment: Fragment, private val host: PlaybackFragment) :
    () -> PlaybackVM {

    override fun invoke(): PlaybackVM =
        ViewModelProvider(fragment, FragmentViewModelFactory(host.viewModelFactory, fragment))
            .get(PlaybackVM::class.java)
}
