/*
 * Emits one StillWatchingStatus from the still-watching model, with null text fields replaced by
 * empty strings. The prompt is shown only when both constructor flags are true. If either flag is
 * false, the status still carries the text but stays hidden.
 */
package app.playback.vm

import app.content.model2.StillWatchingModel
import io.reactivex.rxjava3.core.Observable
import player.ui.StillWatchingStatus

class PlaybackInfoSingleWithFlag(private val connectionAvailable: Boolean, private val posterUrl: Boolean, private val markerModel: StillWatchingModel) :
        Function0<Observable<StillWatchingStatus>> {
    override fun invoke(): Observable<StillWatchingStatus> {
        return Observable.just(
                StillWatchingStatus(
                        message = markerModel.copy ?: "",
                        buttonText = markerModel.buttonLabel ?: "",
                        iconUrl = markerModel.iconUrl ?: "",
                        showStillWatching = connectionAvailable && posterUrl
                )
        )
    }
}
