/*
 * Holds the playback view model, the classification view and its replaceable config, with a
 * dismissed flag and a MultiCaseObserver bound to this handler.
 */
package player.ui

import au.com.velsarex.player.common.playback.view.ClassificationView
import au.com.velsarex.player.common.playback.viewmodel.PlaybackVM
import app.home.MultiCaseObserver
import x8.ClassificationViewConfig

class ClassificationHandler(
    val viewModel: PlaybackVM,
    val classificationView: ClassificationView,
    var classificationViewConfig: ClassificationViewConfig
) {
    val hideRunnable = MultiCaseObserver(this, 4)
    var dismissed = false
}
