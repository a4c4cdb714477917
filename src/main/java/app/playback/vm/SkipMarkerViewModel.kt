/*
 * Holds the playback state that is written from outside (media times and flags such as seeking and
 * cancelled); the timer callbacks read this state on every tick. Each input MutableLiveData feeds
 * a switchMap into a mapper that returns a LiveData, so a new input value replaces the previous
 * derived stream. The two init blocks and the property initializers run in declaration order. At
 * startup, the still-watching config is loaded into creditsMarkerLiveData.
 */
package app.playback.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.app.rx.disposables.Disposable
import app.auth.MarkerStateMapper
import app.content.model2.ContentReference
import app.content.model2.CreditMarkerModel
import app.content.model2.MarkerModel
import app.content.model2.PlaybackModel
import app.content.model2.StillWatchingModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.internal.functions.Functions
import app.genre.NextVideoMapper
import app.genre.TransitionMapper
import app.home.CreditMarkerTransform
import app.home.CreditsMarkerMapper
import app.playback.core.PlaybackController
import app.playback.core.VideoRepository
import app.reporting.AnalyticsReporter
import app.rx.functions.Consumer2
import app.session.AuthManager
import app.snapshot.ValueSnapshot
import app.snapshot.ValueState
import app.ui.effects.ErrorConsumer
import app.ui.effects.LiveDataAdapter
import player.ui.PlaybackTimes
import player.ui.UpNextUiModel
import player.ui.UpNextStatus
import au.com.velsarex.player.mobile.playback.NextUpViewState
import utils.PlayerEngine
import java.util.concurrent.TimeUnit
import app.ui.content.ViewStyler
import player.repository.CarouselRepository

/**
 * schedulers supplies the computation, io and main-thread schedulers that every timer flow uses.
 * AnalyticsReporter calls are delegated to pluginFlags.
 */
class SkipMarkerViewModel(
        val schedulers: PlayerEngine,
        val pluginFlags: AnalyticsReporter,
        val playerAnalytics: AuthManager,
        val videoRepository: VideoRepository?,
        val markerRepository: PlaybackController?
) : AnalyticsReporter by pluginFlags {
    var subscription: Disposable? = null

    var playerState: PlaybackModel? = null
    /**
     * The callbacks read these times on each tick. bufferedMs serves as the position, durationMs
     * drives the classification range check, positionMs is the end reference for the up-next
     * offset, and isLive hides up-next. When this is null, the position is 0.
     */
    var currentMedia: PlaybackTimes? = null
    var isEnded: Boolean = false
    var isStarted: Boolean = false
    var autoPlayEnabled: Boolean = false
    /**
     * While true, UpNextVisibilityCheck returns autoPlayEnabled and does not check the position.
     */
    var isSeeking: Boolean = false
    /**
     * Once set, CountDownTicker stops decrementing and upNextCountdown no longer reports Next.
     */
    var isCancelled: Boolean = false
    val videoIdLiveData = MutableLiveData<ContentReference>()

    /**
     * Consulted when the countdown flow is built, on each countdown tick and in upNextCountdown.
     * Replacing the lambda therefore affects a countdown that is already running.
     */
    var showCountDown: () -> Boolean = { true }
    val creditsMarkerTrigger = MutableLiveData<CreditMarkerModel>()

    val creditsMarkerLiveData: MutableLiveData<ValueSnapshot<StillWatchingModel>>
    val creditsMarkerLive: LiveData<*>

    /**
     * This block must come before the second init block, because it assigns creditsMarkerLiveData,
     * which that block posts to.
     */
    init {
        // The mapping has two stages. CreditMarkerTransform turns each credit marker into a
        // LiveData, and CreditsMarkerMapper turns each value of that LiveData into
        // creditsMarkerLive.
        val creditsMarkerStage = creditsMarkerTrigger.switchMap { CreditMarkerTransform(this, 1).apply(it) as LiveData<Any?> }
        creditsMarkerLiveData = MutableLiveData()
        creditsMarkerLive = creditsMarkerStage.switchMap { CreditsMarkerMapper(this, 3).apply(it as Any) as LiveData<Any?> }
    }

    val skipIntroMarkersLiveData = MutableLiveData<Pair<MarkerModel?, MarkerModel?>>()
    val skipIntroMarkerLive = skipIntroMarkersLiveData.switchMap {
            MarkerStateMapper(
                    this,
                    2
            ).apply(it) as LiveData<Any?>
    }
    /**
     * getSkipOffsetMillis reads this value synchronously. The value only updates while the
     * LiveData is observed, so without an observer the offset is 0.
     */
    val nextVideoLive: LiveData<*> = videoIdLiveData.switchMap { NextVideoMapper(this, 3).apply(it) as LiveData<Any?> }
    val transitionTrigger = MutableLiveData<Boolean>()
    /**
     * distinctUntilChanged stops a repeated true or false from rebuilding the TransitionMapper
     * source.
     */
    val transitionLive = transitionTrigger.distinctUntilChanged().switchMap {
            TransitionMapper(this, 3).apply(it) as LiveData<Any?>
    }
    /**
     * The up-next countdown as the up-next view shows it: each tick of the countdown (transitionLive)
     * while shown, the next video once it ran out, hidden when cancelled or not shown.
     */
    val upNextCountdown: LiveData<NextUpViewState> = transitionLive.map {
        // When the snapshot has no value, the fallback is 10, hidden. E.g. (3, true) gives
        // Countdown(3); (0, false) gives Next when not cancelled and showCountDown() is true; (5,
        // false) gives Hidden.
        val status = (it as ValueSnapshot<*>).value as UpNextStatus? ?: UpNextStatus(10L, false)
        when {
            status.showUpNext -> NextUpViewState.Countdown(status.countDown)
            status.countDown <= 0 && !isCancelled && showCountDown() -> NextUpViewState.Next
            else -> NextUpViewState.Hidden
        }
    }

    /** The still-watching prompt (CreditsMarkerMapper kind 3 builds it from the credits marker). */
    val stillWatchingEvents: LiveData<*> get() = creditsMarkerLive

    /** Set when the viewer confirms they are still watching and playback resumes. */
    val playbackResumed = MutableLiveData<Boolean>()

    /** True when a pause has lasted so long that the player is released. */
    val prolongedPauseEvents = MutableLiveData<Boolean>()

    val classificationTrigger = MutableLiveData<MarkerModel>()
    /**
     * Each new marker discards the previous per-second range check and starts a new one.
     */
    val classificationLive = classificationTrigger.switchMap {
            MarkerDispatchHandler(
                    this
            ).apply(it)
    }

    init {
        // The viewer chose to watch as the player opened: the run still watching measures starts now.
        (markerRepository as? CarouselRepository)?.setLastUpdateTime(ViewStyler.now())
        // Runs only when markerRepository is non-null: its still-watching config. Successes are
        // wrapped as SUCCESS snapshots, and errors go to the same LiveData.
        markerRepository?.getStillWatchingConfig()?.let {
            // postValue lets the result arrive from whatever thread the repository emits on.
            Observable.fromPublisher(it.toFlowable() as org.reactivestreams.Publisher<StillWatchingModel>)
                .doOnSubscribe(LiveDataAdapter(creditsMarkerLiveData))
                .subscribe(Consumer2<StillWatchingModel> { value ->
                    creditsMarkerLiveData.postValue(ValueSnapshot(ValueState.SUCCESS, value, null))
                }, ErrorConsumer(creditsMarkerLiveData), Functions.EMPTY_ACTION)
        }
    }

    /**
     * Every position check in the timer flows goes through this method, so having no media reads
     * as position 0.
     */
    fun getCurrentPosition(): Long = currentMedia?.bufferedMs ?: 0L

    companion object {
        /**
         * The selectors return this one instance for no active marker, so distinctUntilChanged
         * treats consecutive empty ticks as repeats.
         */
        val EMPTY_MARKER = MarkerModel()

        /**
         * Converts the up-next item's countdown from seconds to milliseconds. The result is 0 when
         * nextVideoLive has no snapshot, no UpNextUiModel or no countdown. E.g. a countdown of 10
         * gives 10000.
         */
        fun getSkipOffsetMillis(viewModel: SkipMarkerViewModel): Long {
            val nextVideoSnapshot = viewModel.nextVideoLive.value as ValueSnapshot<*>?
            val nextVideo = (nextVideoSnapshot
                    ?.value as UpNextUiModel?)
                    ?.nextVideo

            return TimeUnit.SECONDS.toMillis(
                    if (nextVideoSnapshot != null
                            && nextVideo != null
                            && nextVideo.countdown != null
                    ) nextVideo
                            .countdown!!
                            .toLong()
                    else 0L
            )
        }
    }
}
