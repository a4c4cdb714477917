package progress

import androidx.lifecycle.MutableLiveData
import app.playback.ui.PlaybackUIModel
import app.snapshot.ValueSnapshot
import app.snapshot.ValueState
import au.com.velsarex.player.common.playback.viewmodel.PlaybackVM
import io.reactivex.rxjava3.functions.Consumer

/**
 * On a loaded playback: the live data shows SUCCESS with it, and the view model's last-update time
 * starts again from now (the stall recovery measures from it).
 */
class PlaybackResultConsumer(
    private val liveData: MutableLiveData<ValueSnapshot<PlaybackUIModel>>,
    private val vm: PlaybackVM
) : Consumer<Any> {
    override fun accept(result: Any) {
        vm.lastUpdateInstant = vm.clock.instant()
        liveData.value = ValueSnapshot(ValueState.SUCCESS, result as PlaybackUIModel, null)
    }
}
