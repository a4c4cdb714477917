package observers

import androidx.lifecycle.Observer
import app.playback2.PlaybackFragment

/**
 * Merged observers; kind 2 (PlaybackFragment on the ad controller's ads-available data): once a
 * title's ad breaks are known, the time bar marks where each break starts, the ones already
 * played as played; no ads clears the marks. Once they are known (ads or none), the title starts
 * from its resume position: MultiCaseHandler's branch for the playback screen.
 */
class AdEventObserver(private val target: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            else -> {
                val fragment = target as PlaybackFragment
                val adController = fragment.viewModel.adVM
                val breaks = if (value == true) adController.adBreaks.orEmpty() else emptyList()
                fragment.bindingController.exoCustomProgress.setAdGroupTimesMs(
                    LongArray(breaks.size) { breaks[it].earliestStartTime.toMillis() },
                    BooleanArray(breaks.size) { breaks[it] in adController.handledAdBreaks },
                    breaks.size
                )
                app.home.MultiCaseHandler(fragment, kind).onChanged(value)
            }
        }
    }
}
