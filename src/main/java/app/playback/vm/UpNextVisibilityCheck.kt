/*
 * Gives NextVideoTimerFlow its per-tick rule, checked in a fixed order. Seeking defers to
 * autoPlayEnabled, and live media or a zero position hide the prompt. After that, the credit
 * marker or the skip offset sets the position threshold.
 */
package app.playback.vm

import app.content.model2.CreditMarkerModel
import app.rx.functions.Callback

// Decides on each tick whether the up-next prompt should be shown.
class UpNextVisibilityCheck(private val viewModel: SkipMarkerViewModel, private val creditMarker: CreditMarkerModel?) :
    Callback<Long, Boolean> {
    override fun apply(tick: Long): Boolean {
        if (viewModel.isSeeking) return viewModel.autoPlayEnabled
        val media = viewModel.currentMedia
        if (media != null && media.isLive) return false
        if (viewModel.getCurrentPosition() <= 0L) return false
        return when {
            // Without a credit marker, the prompt shows once the position is within the offset of
            // positionMs. E.g. with positionMs 600000 and a countdown of 10 s, it shows from
            // 590000 on.
            creditMarker == null && SkipMarkerViewModel.getSkipOffsetMillis(viewModel) > 0L ->
                viewModel.getCurrentPosition() >= (viewModel.currentMedia?.positionMs ?: 0L) - SkipMarkerViewModel.getSkipOffsetMillis(viewModel)
            // With a credit marker, its timeMS is the threshold and the skip offset is ignored.
            creditMarker != null -> viewModel.getCurrentPosition() >= creditMarker.timeMS
            else -> false
        }
    }
}
