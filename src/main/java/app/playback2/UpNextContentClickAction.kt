/*
 * Handles a click on an up-next tile: forwards the chosen content to the up-next listener if one
 * is set, then tracks analytics when the view model's sink exists.
 */
package app.playback2

import app.content.model2.NextVideoModel
import app.content.model2.PlayerEvent
import app.content.model2.VideoContentModel
import au.com.velsarex.player.mobile.playback.UpNextViewHelper

internal class UpNextContentClickAction(
    private val helper: UpNextViewHelper,
    private val nextVideoModel: NextVideoModel,
) : (VideoContentModel) -> Unit {

    override fun invoke(content: VideoContentModel) {
        helper.upNextListener?.onEvent(content)
        val analyticsSink = helper.viewModel.playerAnalytics.analyticsSink
        if (analyticsSink != null) {
            PlayerEvent.UpNextTileClick(nextVideoModel)
            analyticsSink.track()
        }
    }
}
