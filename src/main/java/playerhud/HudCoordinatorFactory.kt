package playerhud

import app.player.PlayerStateController
import app.player.PlayerStateHolder
import app.player.PlayerViewModel
import app.player.VideoQualityViewModel
import app.reporting.AnalyticsReporter
import app.analytics.AnalyticsSink
import player.repository.RelatedVideosRepository
import player.repository.VideoRepository
import factories.Factory
import providers.InstanceProvider

/**
 * The tray's view model (app.player.PlayerViewModel, the player view model's TrayViewModel): the
 * feature switches, the event sink, related videos, the diagnostics source and the three option
 * view models (captions, audio, video quality). A new one per get.
 */
class HudCoordinatorFactory(
    @JvmField val features: InstanceProvider<*>,
    @JvmField val eventSink: InstanceProvider<*>,
    @JvmField val relatedVideos: InstanceProvider<*>,
    @JvmField val videoInfo: InstanceProvider<*>,
    @JvmField val closedCaptions: InstanceProvider<*>,
    @JvmField val audioOptions: InstanceProvider<*>,
    @JvmField val videoQuality: InstanceProvider<*>
) : Factory<Any?> {
    override fun get(): Any? = PlayerViewModel(
        features.get() as AnalyticsReporter,
        eventSink.get() as AnalyticsSink?,
        relatedVideos.get() as RelatedVideosRepository?,
        videoInfo.get() as VideoRepository?,
        closedCaptions.get() as PlayerStateController,
        audioOptions.get() as PlayerStateHolder,
        videoQuality.get() as VideoQualityViewModel
    )
}
