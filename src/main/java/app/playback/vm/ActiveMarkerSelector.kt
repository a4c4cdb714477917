/*
 * Maps each timer tick to the skip marker whose range holds the playback position, chosen from an
 * intro/outro pair. SkipMarkerTimerFlow calls it once a second. The tick value is unused: the
 * result depends only on getCurrentPosition and the pair. A range excludes its start and includes
 * its end. When neither marker holds the position, the result is EMPTY_MARKER.
 */
package app.playback.vm

import app.content.model2.MarkerModel
import app.rx.functions.Callback

class ActiveMarkerSelector(private val viewModel: SkipMarkerViewModel, private val markers: Pair<MarkerModel?, MarkerModel?>) : Callback<Long, MarkerModel> {

    override fun apply(tick: Long): MarkerModel {
        val introMarker = markers.first
        val outroMarker = markers.second

        val introMarkerValid = introMarker?.takeIf {
            viewModel.getCurrentPosition() > it.startTimeMS && viewModel.getCurrentPosition() <= it.endTimeMS
        } != null

        val outroMarkerValid = outroMarker?.takeIf {
            viewModel.getCurrentPosition() > it.startTimeMS && viewModel.getCurrentPosition() <= it.endTimeMS
        } != null

        var activeMarker: MarkerModel? = SkipMarkerViewModel.EMPTY_MARKER

        when {
            introMarkerValid && outroMarkerValid -> {
                // When the ranges overlap, the marker that ends later wins, and a tie goes to the
                // outro. E.g. intro 0–90000, outro 85000–120000 and position 88000: both match,
                // and the outro is picked because 120000 > 90000.
                activeMarker = if ((introMarker?.endTimeMS ?: 0) > (outroMarker?.endTimeMS ?: 0)) {
                    introMarker
                } else {
                    outroMarker
                }
            }
            introMarkerValid -> {
                activeMarker = introMarker
            }
            outroMarkerValid -> {
                activeMarker = outroMarker
            }
        }

        return activeMarker ?: SkipMarkerViewModel.EMPTY_MARKER
    }
}
