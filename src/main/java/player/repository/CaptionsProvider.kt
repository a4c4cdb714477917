package player.repository

import app.content.model2.SubtitleLanguage

/**
 * The stored subtitle language of the current profile.
 */
interface CaptionsProvider {
    fun getSubtitleLanguage(): SubtitleLanguage

    fun setSubtitleLanguage(value: SubtitleLanguage)
}
