package app.playback.vm

import androidx.lifecycle.LiveData
import app.actions.ActionCallback
import app.content.model2.MarkerModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.BackpressureStrategy
import androidx.lifecycle.toLiveData
import java.util.concurrent.TimeUnit

class MarkerDispatchHandler(private val viewModel: SkipMarkerViewModel) : ActionCallback<MarkerModel, LiveData<MarkerModel>> {

    /**
     * Each one-second tick is mapped by MarkerRangeFilter to either this marker or EMPTY_MARKER,
     * so the LiveData only ever carries those two values.
     */
    override fun apply(marker: MarkerModel): LiveData<MarkerModel> {
        return run {
            Observable
                        .interval(1L, TimeUnit.SECONDS)
                        .observeOn(viewModel.schedulers.mainThread())
                        .subscribeOn(viewModel.schedulers.io())
                        .map(MarkerRangeFilter(marker, viewModel))
                        .distinctUntilChanged()
                        // Each one reaches the observer as a loaded snapshot, as a loader's LiveData gives it.
                        .map { app.snapshot.ValueSnapshot(app.snapshot.ValueState.SUCCESS, it, null) }
                        .toFlowable(BackpressureStrategy.BUFFER).toLiveData()
        } as LiveData<MarkerModel>
    }
}
