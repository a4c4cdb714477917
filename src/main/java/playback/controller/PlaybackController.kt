package playback.controller

import app.drm.TokenTracker
import app.playback.CastPlaybackController
import cast.CastLogger
import usecases.AdManager
import usecases.AdsRepository
import usecases.AnalyticsReporter
import usecases.BufferHandler
import cast.models.CastSessionController
import usecases.ConfirmationState
import usecases.DockNavigationViewModelFactory
import usecases.PlaybackRepository
import usecases.QualityRepository
import usecases.RelatedVideosRepository
import usecases.VideoInfo
import utils.RxSchedulerProvider

class PlaybackController(playbackRepository: CastPlaybackController) {
    /**
     * Each lateinit field throws if it is read before being assigned, so all must be set before
     * use.
     */
    lateinit var player: TokenTracker
    lateinit var analyticsReporter: AnalyticsReporter
    lateinit var adaptiveController: DockNavigationViewModelFactory
    lateinit var subtitleHandler: RelatedVideosRepository
    lateinit var videoRenderer: CastSessionController
    lateinit var trackSelector: QualityRepository
    lateinit var eventLogger: AdsRepository
    lateinit var seekHandler: ConfirmationState
    lateinit var errorHandler: VideoInfo
    lateinit var sessionTracker: AdManager
    lateinit var qualityPicker: CastLogger
    lateinit var bufferHandler: BufferHandler

    /**
     * Stored as a PlaybackRepository; this assignment requires CastPlaybackController to be one.
     */
    val playbackRepository: PlaybackRepository = playbackRepository

    /**
     * A new instance per controller, replaceable because it is a var.
     */
    var stateHolder = RxSchedulerProvider()

}
