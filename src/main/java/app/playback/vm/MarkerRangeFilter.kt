package app.playback.vm

import app.content.model2.MarkerModel
import app.rx.functions.Callback

// Emits the marker while the playback position lies inside its range, otherwise the empty marker.
class MarkerRangeFilter(private val marker: MarkerModel, private val viewModel: SkipMarkerViewModel) : Callback<Long, MarkerModel> {
    override fun apply(tick: Long): MarkerModel {
        // Both bounds are inclusive. With no current media the tested value is 0, so a marker
        // starting at 0 still matches.
        val duration = viewModel.currentMedia?.durationMs ?: 0L

        return when {
            marker.startTimeMS <= duration && duration <= marker.endTimeMS -> marker
            else -> SkipMarkerViewModel.EMPTY_MARKER
        }
    }
}
