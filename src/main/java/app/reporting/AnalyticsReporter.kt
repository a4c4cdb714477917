package app.reporting

/**
 * The player's feature switches and ad/overlay state, one object wired into every player view
 * model (which delegate to it). Each answers whether the feature is on right now.
 */
interface AnalyticsReporter {
    val isSeekEnabled: Boolean
    val isCaptionsEnabled: Boolean
    val isAudioOnly: Boolean
    val isLive: Boolean
    val isPipEnabled: Boolean

    fun isCastEnabled(): Boolean
    fun isCastConnected(): Boolean
    fun isDownloadEnabled(): Boolean
    fun isMuted(): Boolean
    fun isPlaybackSupported(): Boolean
    fun isQualityEnabled(): Boolean
    fun isRepeatEnabled(): Boolean
    fun isSubtitleEnabled(): Boolean
    fun isQualitySelectionEnabled(): Boolean
    fun isQualityOptionsEnabled(): Boolean
    fun isClosedCaptionsEnabled(): Boolean
    fun isDiagnosticsEnabled(): Boolean
    fun isSeekable(): Boolean
    fun isOffline(): Boolean
    fun isAdsEnabled(): Boolean
    fun isAdsPaused(): Boolean
    fun isAdsActive(): Boolean
    fun isAdPlaying(): Boolean
    fun isAdsLoading(): Boolean
    fun isMiveVanActive(): Boolean
    fun isOverlayVisible(): Boolean
}
