package app.binge.model

/**
 * Custom properties for the Youbora tracking library,
 * holding the metadata of the video being played.
 */
data class CustomYouboraOptionsModel(
    val title: String? = null,
    val id: String? = null,
    val mediaUrl: String? = null,
    val isLive: Boolean? = null,
    val isStreaming: Boolean? = null,
    val assetType: String? = null,
    val mediaFormat: String? = null,
    val show: String? = null,
    val season: String? = null,
    val episodeTitle: String? = null,
    val channel: String? = null,
    val genre: String? = null,
    val playbackType: String? = null,
    val isDrm: Boolean? = null,
    val cdn: String? = null,
    val videoInitiator: String? = null,
    val duration: Int = 0,
    val platformName: String? = null,
    val deviceBrand: String? = null,
    val deviceModel: String? = null
)
