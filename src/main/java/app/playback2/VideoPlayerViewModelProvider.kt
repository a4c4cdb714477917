/*
 * Returns the VideoPlayerVM stored for the given fragment. FragmentViewModelFactory, which wraps
 * the host's factory, creates it on the first request, and later calls return the same instance.
 */
package app.playback2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.videoplayer.VideoPlayerVM
import app.viewmodel.FragmentViewModelFactory

/**
 * Provides an instance of [VideoPlayerVM] scoped to the given [fragment].
 */
class VideoPlayerViewModelProvider(
    private val fragment: Fragment,
    private val host: PlaybackFragment
) : () -> VideoPlayerVM {
    override fun invoke(): VideoPlayerVM = ViewModelProvider(
        fragment,
        FragmentViewModelFactory(host.videoPlayerVMFactory, fragment)
    )[VideoPlayerVM::class.java]
}
