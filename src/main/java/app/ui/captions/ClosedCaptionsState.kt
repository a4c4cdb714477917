/*
 * Pairs a subtitle language with whether it is the chosen option.
 */
package app.ui.captions

import app.content.model2.SubtitleLanguage

data class ClosedCaptionsState(
    val closedCaptionsOptions: SubtitleLanguage,
    var isSelected: Boolean = false
)
