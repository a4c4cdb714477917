/*
 * Hides up-next, marks the overlay view model cancelled, then tracks analytics when a sink exists.
 */
package app.playback2

import au.com.velsarex.player.mobile.playback.UpNextViewHelper

internal class UpNextDismissAction(private val helper: UpNextViewHelper) : Function0<Unit> {

    override fun invoke() {
        helper.hideUpNext()
        helper.overlayVm.isCancelled = true
        helper.viewModel.playerAnalytics.analyticsSink?.track()
    }
}
