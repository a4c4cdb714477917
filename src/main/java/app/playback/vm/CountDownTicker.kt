/*
 * Maps each countdown tick to an UpNextStatus and counts down the shared ref. When the countdown
 * is cancelled or not shown, the current value is returned hidden and not decremented.
 */
package app.playback.vm

import app.rx.functions.Callback
import kotlin.jvm.internal.Ref
import player.ui.UpNextStatus

class CountDownTicker(private val viewModel: SkipMarkerViewModel, private val countDown: Ref.LongRef) : Callback<Long, UpNextStatus> {

    override fun apply(tick: Long): UpNextStatus =
            if (viewModel.isCancelled || !viewModel.showCountDown()) UpNextStatus(
                    countDown.element,
                    false
            )
            else when {
                countDown.element <= 0 -> UpNextStatus(0, false)
                else -> {
                    UpNextStatus(
                            countDown.element--,
                            true
                    )
                }
            }
}
