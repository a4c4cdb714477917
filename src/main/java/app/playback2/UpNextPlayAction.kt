/*
 * Runs the given back-press handler, then tracks analytics through the up-next view model's sink
 * when one exists.
 */
package app.playback2

import au.com.velsarex.player.mobile.playback.UpNextViewHelper
import player.ui.BackPressListener

internal class UpNextPlayAction(
    private val action: BackPressListener,
    private val helper: UpNextViewHelper,
) :
    Function0<Unit> {

    override fun invoke() {
        action.handleBackPress()
        helper.viewModel.playerAnalytics.analyticsSink?.track()
    }
}
