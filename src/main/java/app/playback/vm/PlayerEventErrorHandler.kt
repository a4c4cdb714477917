package app.playback.vm

import au.com.velsarex.player.common.playback.viewmodel.PlaybackVM
import timber.log.Timber

/**
 * The error end of a player-event report (player.ui.PlaybackEventSubscriber): a report that failed
 * is logged; playback goes on.
 */
class PlayerEventErrorHandler(private val playbackVM: PlaybackVM) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Timber.w(error, "Player event report failed for %s", playbackVM.getVideoName())
    }
}
