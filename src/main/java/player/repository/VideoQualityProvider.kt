package player.repository

import app.content.model2.VideoDefinition
import io.reactivex.Single

/**
 * The stored video quality choice and the qualities the device and account offer.
 */
interface VideoQualityProvider {
    fun getVideoDefinition(): VideoDefinition

    fun setVideoDefinition(value: VideoDefinition)

    fun getQualityOptions(videoTracks: ArrayList<Any?>): Single<*>
}
