package playerfactories

import app.reporting.AnalyticsReporter
import factories.Factory
import player.PlayerModule
import providers.InstanceProvider

/**
 * The player's feature switches (AnalyticsReporter), built from the player features' bindings: a
 * feature whose binding hands out nothing (null) is off. Every get resolves each binding again and
 * builds a new object.
 */
class PlayerCoordinatorFactory(
    @JvmField val module: PlayerModule,
    @JvmField val audio: InstanceProvider<*>,
    @JvmField val video: InstanceProvider<*>,
    @JvmField val closedCaptions: InstanceProvider<*>,
    @JvmField val relatedVideos: InstanceProvider<*>,
    @JvmField val diagnostics: InstanceProvider<*>,
    @JvmField val hud: InstanceProvider<*>,
    @JvmField val multiView: InstanceProvider<*>,
    @JvmField val upNext: InstanceProvider<*>,
    @JvmField val drm: InstanceProvider<*>,
    @JvmField val stillWatching: InstanceProvider<*>,
    @JvmField val qos: InstanceProvider<*>,
    @JvmField val cast: InstanceProvider<*>,
    @JvmField val keyMoments: InstanceProvider<*>,
    @JvmField val adTier: InstanceProvider<*>
) : Factory<Any?> {
    override fun get(): Any? = PlayerFeatures(
        audio = audio.get() != null,
        video = video.get() != null,
        closedCaptions = closedCaptions.get() != null,
        relatedVideos = relatedVideos.get() != null,
        diagnostics = diagnostics.get() != null,
        hud = hud.get() != null,
        multiView = multiView.get() != null,
        upNext = upNext.get() != null,
        drm = drm.get() != null,
        stillWatching = stillWatching.get() != null,
        qos = qos.get() != null,
        cast = cast.get() != null,
        keyMoments = keyMoments.get() != null,
        adTier = adTier.get() != null
    )

    /** Which player features are bound; the view models ask it through AnalyticsReporter. */
    class PlayerFeatures(
        val audio: Boolean,
        val video: Boolean,
        val closedCaptions: Boolean,
        val relatedVideos: Boolean,
        val diagnostics: Boolean,
        val hud: Boolean,
        val multiView: Boolean,
        val upNext: Boolean,
        val drm: Boolean,
        val stillWatching: Boolean,
        val qos: Boolean,
        val cast: Boolean,
        val keyMoments: Boolean,
        val adTier: Boolean
    ) : AnalyticsReporter {
        override val isSeekEnabled: Boolean get() = true
        override val isCaptionsEnabled: Boolean get() = closedCaptions
        override val isAudioOnly: Boolean get() = false
        // The player screen adds its HUD section when this is on (PlayerFragment.onViewCreated): on while the HUD is bound.
        override val isLive: Boolean get() = hud
        override val isPipEnabled: Boolean get() = true

        override fun isCastEnabled(): Boolean = cast
        override fun isCastConnected(): Boolean = false
        override fun isDownloadEnabled(): Boolean = false
        override fun isMuted(): Boolean = false
        override fun isPlaybackSupported(): Boolean = true
        override fun isQualityEnabled(): Boolean = video
        override fun isRepeatEnabled(): Boolean = false
        override fun isSubtitleEnabled(): Boolean = closedCaptions
        override fun isQualitySelectionEnabled(): Boolean = video
        override fun isQualityOptionsEnabled(): Boolean = video || audio
        override fun isClosedCaptionsEnabled(): Boolean = closedCaptions
        override fun isDiagnosticsEnabled(): Boolean = diagnostics
        override fun isSeekable(): Boolean = true
        override fun isOffline(): Boolean = false
        override fun isAdsEnabled(): Boolean = adTier
        override fun isAdsPaused(): Boolean = false
        override fun isAdsActive(): Boolean = false
        override fun isAdPlaying(): Boolean = false
        override fun isAdsLoading(): Boolean = false
        override fun isMiveVanActive(): Boolean = keyMoments
        // The ad overlay (label, countdown, ad controls) shows over an ad break when the ad tier is bound.
        override fun isOverlayVisible(): Boolean = adTier
    }
}
