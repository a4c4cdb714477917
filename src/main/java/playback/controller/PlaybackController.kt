package playback.controller

import usecases.AdManager
import usecases.AdsRepository
import app.playback.CastPlaybackController
import app.playback.ContentRepository
import app.playback.PlaybackPreferences
import app.tray.VideoContentUIModel
import app.tray.VideoTileViewHolderFactory
import utils.RxSchedulerProvider

class PlaybackController(playbackRepository: CastPlaybackController) {
    /**
     * Each lateinit field throws if it is read before being assigned, so all must be set before
     * use. The player config (app/di/player/PlayerConfigProvider.kt) sets them.
     */
    lateinit var relatedVideosRepository: ContentRepository
    lateinit var contentRepository: ContentRepository
    lateinit var stillWatchingRepository: ContentRepository
    lateinit var contentSource: ContentRepository
    lateinit var settingsRepository: PlaybackPreferences
    lateinit var preferencesRepository: PlaybackPreferences
    lateinit var playbackSettings: PlaybackPreferences
    lateinit var playerSettings: PlaybackPreferences
    lateinit var youboraManager: AdManager
    lateinit var castPlaybackRepository: CastPlaybackController
    lateinit var castRepository: CastPlaybackController
    lateinit var adsRepository: AdsRepository

    // The player features read their repository under the feature's own name.
    /** UP_NEXT: the next video comes from the content repository. */
    val seekHandler: ContentRepository get() = contentRepository
    /** DIAGNOSTICS: the playback settings shown in the diagnostics tray. */
    val errorHandler: PlaybackPreferences get() = playerSettings
    /** CLOSED_CAPTIONS: the caption preferences. */
    val qualityPicker: PlaybackPreferences get() = settingsRepository
    /** AUDIO: the audio quality preferences. */
    val eventLogger: PlaybackPreferences get() = preferencesRepository
    /** VIDEO: the video quality preferences. */
    val trackSelector: PlaybackPreferences get() = playbackSettings
    /** DRM: licences come with the play answer of the playback repository. */
    val drm: CastPlaybackController get() = castPlaybackRepository
    /** HUD: the HUD content of the playing title. */
    val hud: ContentRepository get() = contentSource
    /** AD_TIER: the device's advertising identity. */
    val analyticsReporter: AdsRepository get() = adsRepository
    /** The QoS (Youbora) reporting source. */
    val sessionTracker: AdManager get() = youboraManager
    /** Cast: the cast playback repository. */
    val videoRenderer: CastPlaybackController get() = castRepository

    /**
     * Stored as the controller's playback repository, the one the cast manager and settings read.
     */
    val playbackRepository: CastPlaybackController = playbackRepository

    /**
     * A new instance per controller, replaceable because it is a var.
     */
    var stateHolder = RxSchedulerProvider()

    /**
     * The tray's tile binder the video view takes: tiles come from the default holder and bind
     * nothing more.
     */
    val trayBinder: VideoTileViewHolderFactory = object : VideoTileViewHolderFactory {
        override fun bind(uiModel: VideoContentUIModel) {}
    }

}
