/*
 * Sends one callback value to one of four targets chosen by kind, casting target per branch, so a
 * target of the wrong type throws ClassCastException.
 */
package profiles

import analytics.Resource
import app.content.ContentViewModel
import app.content.model2.VideoQuality
import app.media2.PlayerWrapper
import app.player.VideoQualityViewModel
import au.com.velsarex.network.model.home.Content
import ye.Consumer

// kind selects the target type and which of its callbacks receives the value
class CallbackConsumer(private val target: Any, private val kind: Int) : Consumer<Any> {
    override fun accept(t: Any) {
        when (kind) {
            // postValue lets the error arrive from any thread; the value must be a Throwable.
            0 -> (target as ProfileSelectionViewModel)._profilesState.postValue(Resource.Error(t as Throwable))
            // Assigns value directly, so this branch must run on the main thread.
            1 -> (target as ContentViewModel).contentLiveData.value = t as Content
            // Ignores the received value and always requests SD.
            2 -> (target as VideoQualityViewModel).selectQualityFrom(listOf(VideoQuality.SD))
            else -> if ((target as PlayerWrapper).playbackState == 3) target.lastUpdatedPosition = target.currentPosition
        }
    }
}
