/*
 * Produces a Boolean stream that says whether the up-next prompt should show. It ticks every
 * second, starting one second after subscription. UpNextVisibilityCheck decides each tick from the
 * view model's state and the optional credit marker. distinctUntilChanged passes on only the flips
 * between shown and hidden.
 */
package app.playback.vm

import app.content.model2.CreditMarkerModel
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

class NextVideoTimerFlow(private val viewModel: SkipMarkerViewModel, private val creditMarker: CreditMarkerModel?) :
    Function0<Observable<Boolean>> {
    override fun invoke(): Observable<Boolean> {
        return Observable
                    .interval(1, 1, TimeUnit.SECONDS, viewModel.schedulers.computation())
                    .subscribeOn(viewModel.schedulers.io())
                    // The check reads the player, which is used on the main thread only.
                    .observeOn(viewModel.schedulers.mainThread())
                    .map(UpNextVisibilityCheck(viewModel, creditMarker))
                    .distinctUntilChanged()
    }
}
