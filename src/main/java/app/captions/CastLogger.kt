package app.captions

import app.content.model2.SubtitleLanguage

/** The caption choice to hand on to a cast session. */
interface CastLogger {
    /** The stored caption option, or null when none was chosen. */
    fun selectedCaptionOption(): SubtitleLanguage?
}
