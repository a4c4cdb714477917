/*
 * Emits one StillWatchingStatus built from the still-watching model when invoked. A null copy,
 * button label or icon URL becomes an empty string, and the prompt is hidden.
 */
package app.playback.vm

import app.content.model2.StillWatchingModel
import io.reactivex.rxjava3.core.Observable
import player.ui.StillWatchingStatus

class PlaybackInfoSingle(private val markerModel: StillWatchingModel) : Function0<Observable<StillWatchingStatus>> {
    override fun invoke(): Observable<StillWatchingStatus> {
        return Observable.just(
                StillWatchingStatus(
                        message = markerModel.copy ?: "",
                        buttonText = markerModel.buttonLabel ?: "",
                        iconUrl = markerModel.iconUrl ?: "",
                        showStillWatching = false
                )
        )
    }
}
