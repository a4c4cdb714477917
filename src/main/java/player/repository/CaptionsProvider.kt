package player.repository

import app.captions.CastLogger
import app.content.model2.SubtitleLanguage

/**
 * The stored subtitle language of the current profile.
 */
interface CaptionsProvider : CastLogger {
    fun getSubtitleLanguage(): SubtitleLanguage

    /** A cast session is handed the stored language. */
    override fun selectedCaptionOption(): SubtitleLanguage? = getSubtitleLanguage()

    fun setSubtitleLanguage(value: SubtitleLanguage)
}
