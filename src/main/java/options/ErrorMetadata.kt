package options

import android.os.Bundle

/**
 * The QoS options of one view, filled field by field and handed on as [data]: a Bundle under the
 * QoS SDK's option keys (the keys app/analytics2/YouboraPlugin.kt reads back). Fields left null
 * are not written. The values without an SDK option of their own go to custom dimensions 2 to 9
 * (1 and 10 are set by the plugin).
 */
class ErrorMetadata {
    var title: String? = null
    var title2: String? = null
    var url: String? = null
    var isLive: Boolean? = null
    var assetType: String? = null
    var show: String? = null
    var season: String? = null
    var episodeTitle: String? = null
    var program: String? = null
    var genre: String? = null
    var playbackType: String? = null
    var drm: String? = null
    var provider: String? = null
    var duration: Double? = null
    var device: String? = null
    var model: String? = null
    var videoCodec: String? = null
    var containerFormat: String? = null
    var live: String? = null
    var playbackTypeTV: String? = null
    var assetTypeTV: String? = null
    var preRollUrl: String? = null
    var profileId: String? = null
    var uid: String? = null
    var sessionGUID: String? = null
    var androidSender: String? = null
    private var mediaResource: String? = null

    /** The streaming protocol of the resource (HLS, DASH), or null when unknown. */
    fun setMediaResource(resource: String?) {
        mediaResource = resource
    }

    val data: Bundle
        get() = Bundle().apply {
            putIfSet("content.title", title)
            putIfSet("content.id", title2)
            putIfSet("content.resource", url)
            isLive?.let { putBoolean("content.isLive", it) }
            putIfSet("content.type", assetType)
            putIfSet("content.tvShow", show)
            putIfSet("content.season", season)
            putIfSet("content.episodeTitle", episodeTitle)
            putIfSet("content.program", program)
            putIfSet("content.genre", genre)
            putIfSet("content.playbackType", playbackType)
            putIfSet("content.drm", drm)
            putIfSet("content.cdn", provider)
            duration?.let { putDouble("content.duration", it) }
            putIfSet("device.brand", device)
            putIfSet("device.model", model)
            putIfSet("content.transportFormat", mediaResource)
            putIfSet("content.encoding.videoCodec", videoCodec)
            putIfSet("content.encoding.containerFormat", containerFormat)
            putIfSet("content.customDimension.2", live)
            putIfSet("content.customDimension.3", playbackTypeTV)
            putIfSet("content.customDimension.4", assetTypeTV)
            putIfSet("content.customDimension.5", preRollUrl)
            putIfSet("content.customDimension.6", profileId)
            putIfSet("content.customDimension.7", uid)
            putIfSet("content.customDimension.8", sessionGUID)
            putIfSet("content.customDimension.9", androidSender)
        }

    private fun Bundle.putIfSet(key: String, value: String?) {
        if (value != null) putString(key, value)
    }
}
