/*
 * Builds the per-second skip-marker stream for an intro/outro pair. After a one-second delay,
 * ActiveMarkerSelector maps each tick to the marker that holds the position. distinctUntilChanged
 * then emits only when the active marker changes, including the change back to EMPTY_MARKER.
 */
package app.playback.vm

import app.content.model2.MarkerModel
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

class SkipMarkerTimerFlow(private val viewModel: SkipMarkerViewModel, private val markers: Pair<MarkerModel?, MarkerModel?>) : Function0<Observable<MarkerModel>> {
    override fun invoke(): Observable<MarkerModel> {
        return Observable
                                .interval(1, TimeUnit.SECONDS)
                                .observeOn(viewModel.schedulers.mainThread())
                                .subscribeOn(viewModel.schedulers.io())
                                .map(ActiveMarkerSelector(viewModel, markers))
                                .distinctUntilChanged()
    }
}
