package player.repository

import app.content.model2.AudioCodecOption

/**
 * The stored audio codec choice (Standard, Dolby Digital, DD+).
 */
interface AudioQualityProvider {
    fun getAudioCodecOption(): AudioCodecOption

    fun setAudioCodecOption(value: AudioCodecOption)
}
