package app.playback

import androidx.lifecycle.LiveData
import app.playback.ui.PlaybackUIModel
import app.playback2.PlaybackFragment
import app.snapshot.ValueSnapshot

/**
 * switchMap steps of the player screen, by [kind]. Kind 2: the attached playback screen's current
 * video (kept active while the player screen observes it); no playback screen, no source.
 */
class ResultMapper(private val kind: Int) : (PlaybackFragment?) -> LiveData<ValueSnapshot<PlaybackUIModel>>? {
    override fun invoke(fragment: PlaybackFragment?): LiveData<ValueSnapshot<PlaybackUIModel>>? = when (kind) {
        else -> fragment?.viewModel?.currentVideoSource
    }
}
