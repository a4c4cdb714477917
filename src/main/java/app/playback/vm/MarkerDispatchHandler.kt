/*
 * Turns each classification marker into a LiveData driven by a one-second interval.
 * MarkerRangeFilter maps each tick to the marker or to EMPTY_MARKER by comparing the marker's
 * range with currentMedia's durationMs. Repeats are dropped, so observers see a value only when
 * this result flips.
 */
package app.playback.vm

import androidx.lifecycle.LiveData
import app.actions.ActionCallback
import app.content.model2.MarkerModel
import io.reactivex.rxjava3.core.Observable
import app.livedata.LiveDataFactory
import java.util.concurrent.TimeUnit

class MarkerDispatchHandler(private val viewModel: SkipMarkerViewModel) : ActionCallback<MarkerModel, LiveData<MarkerModel>> {

    override fun apply(marker: MarkerModel): LiveData<MarkerModel> {
        // Each marker reaches the classification's observer as a snapshot (ValueSnapshot).
        return LiveDataFactory.create {
            Observable
                        .interval(1L, TimeUnit.SECONDS)
                        .observeOn(viewModel.schedulers.mainThread())
                        .subscribeOn(viewModel.schedulers.io())
                        .map(MarkerRangeFilter(marker, viewModel))
                        .distinctUntilChanged()
        } as LiveData<MarkerModel>
    }
}
