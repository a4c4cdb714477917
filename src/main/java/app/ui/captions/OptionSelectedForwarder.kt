/*
 * Passes each chosen subtitle language on to the ClosedCaptionsView's option-selected callback.
 */
package app.ui.captions

import au.com.velsarex.player.mobile.tray.closedcaptions.ClosedCaptionsView
import app.content.model2.SubtitleLanguage

class OptionSelectedForwarder(private val view: ClosedCaptionsView) : (SubtitleLanguage) -> Unit {
    override fun invoke(it: SubtitleLanguage) {
        view.onOptionSelectedCallback(it)
    }
}
