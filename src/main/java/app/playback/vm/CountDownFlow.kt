/*
 * Builds the up-next countdown stream. When both the constructor flag and
 * viewModel.showCountDown() allow it, the stream is a per-second interval capped at countDown+1
 * ticks, each mapped by CountDownTicker, which decrements the shared ref. Otherwise the stream is
 * a single hidden status with the current count.
 */
package app.playback.vm

import io.reactivex.rxjava3.core.Observable
import kotlin.jvm.internal.Ref
import player.ui.UpNextStatus
import java.util.concurrent.TimeUnit

class CountDownFlow(private val showCountDown: Boolean, private val viewModel: SkipMarkerViewModel, private val countDown: Ref.LongRef) : Function0<Observable<UpNextStatus>> {
    override fun invoke(): Observable<UpNextStatus> = when {

        showCountDown && viewModel.showCountDown() -> {
            val ticks = Observable
                    .interval(0, 1, TimeUnit.SECONDS, viewModel.schedulers.computation())
                    .observeOn(viewModel.schedulers.mainThread())
                    .subscribeOn(viewModel.schedulers.io())
            // The interval fires first at 0 s, so +1 is needed. With a count of 10 there are 11
            // ticks: the visible statuses 10 down to 1, then a hidden 0.
            val count = countDown.element + 1
            // This is reached only when the shared value is already below -1, because take() would
            // reject a negative count.
            if (count < 0L) {
                throw IllegalArgumentException("count >= 0 required but it was $count")
            }
            ticks.take(count).map(CountDownTicker(viewModel, countDown)).distinctUntilChanged()
        }
        else ->
            Observable.just(
                    UpNextStatus(countDown.element, false)
            )
    }
}
