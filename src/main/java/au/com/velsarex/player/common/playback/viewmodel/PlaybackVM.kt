/*
 * Holds the playback screen's state. The requested video reference, player state and saved
 * position live in the SavedStateHandle, while UI state, errors and playback speed are plain
 * LiveData. At construction it hands its UI state, error and disposable holders to miveVanVM and
 * adVM, so those controllers write into the same objects this class exposes. Analytics and
 * error-mapping calls are forwarded to pluginFactory, errorFactory or optional providers, and each
 * nullable provider falls back to a default when absent. A delayed seek runs through an Rx timer
 * held in pendingSeekJob, and onCleared releases that timer together with the ad and progress
 * work.
 */
package au.com.velsarex.player.common.playback.viewmodel

import app.mivevan.MiveVanActions
import app.mivevan.MiveVanController
import a9.AdManager
import a9.MetadataManager
import a9.PlaybackRepository
import a9.QualityRepository
import io.reactivex.rxjava3.internal.functions.Functions as ErrorHandlers
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import ads.addAdDurations
import ads.toDuration
import player.ui.PlaybackSpeed
import cf.LambdaObserver
import app.playback.ui.PlaybackUIModel
import app.hud.IndexedObserver
import app.playback.vm.SkipMarkerViewModel
import app.playerstate.PlaybackPhase
import app.playerstate.PlaybackUiState
import app.playerstate.ProlongedPauseUiState
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.util.concurrent.TimeUnit
import k6.IndexedConsumer
import app.media2.PlayerState
import app.drm.AuthManager
import app.drm.ProtectionController
import s9.ValueSnapshot
import player.ads.ui.PlaybackAdController
import app.analytics2.PlaybackAnalytics
import io.reactivex.rxjava3.core.Observable
import v7.PlayerAnalytics
import v8.AnalyticsReporter
import utils.PlayerEngine
import io.reactivex.rxjava3.disposables.CompositeDisposable
import playererror.DrmManager
import playererror.PlayerError
import app.playback3.NoWifiException
import app.content.model2.AdGroup
import app.content.model2.ContentReference
import app.content.model2.PlaybackModel
import app.content.model2.PlaybackEvent as ResumeWatchPoint
import app.content.model2.VideoQuality
import app.content.model2.YouboraModel
import app.content.model2.toDefinitionCode
import io.reactivex.rxjava3.internal.disposables.DisposableHelper

/**
 * Two interfaces are implemented by class delegation, yet many overrides below still forward
 * explicitly to the same pluginFactory and errorFactory objects.
 */
public class PlaybackVM internal constructor(
    public val savedStateHandle: SavedStateHandle,
    public val schedulers: PlayerEngine,
    public val playbackRepository: PlaybackRepository,
    public val playbackAnalyticsPlugin: AuthManager?,
    public val playbackTokenProvider: AdManager?,
    public val qualityProvider: QualityRepository?,
    public val playbackErrorProvider: MetadataManager?,
    public val pluginFactory: AnalyticsReporter,
    public val errorFactory: DrmManager,
    public val playerAnalytics: PlayerAnalytics,
    public val overlayVM: SkipMarkerViewModel,
    @JvmField
    internal val miveVanVM: MiveVanController,
    public val adVM: PlaybackAdController,
    public val clock: Clock
) : ViewModel(),
    DefaultLifecycleObserver,
    AnalyticsReporter by pluginFactory,
    DrmManager by errorFactory,
    MiveVanActions,
    ProtectionController,
    PlaybackAnalytics {

    /**
     * This container is shared with adVM at init and cleared in onCleared. Clearing disposes its
     * members but leaves the container usable, unlike dispose.
     */
    public val disposable: CompositeDisposable = CompositeDisposable()
    public var retryDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * Backed by the SavedStateHandle, so the last requested video survives state restoration. It
     * is also the source that feeds currentVideoSource.
     */
    public val videoIdData: MutableLiveData<ContentReference> =
        savedStateHandle.getLiveData(KEY_VIDEO_ID)

    public val currentVideoSource: MediatorLiveData<ValueSnapshot<PlaybackUIModel>> = MediatorLiveData()

    public val navigationData: MutableLiveData<PlaybackSpeed> = MutableLiveData()

    public var lastUpdateInstant: Instant = Instant.ofEpochMilli(0)

    /**
     * A fresh PlayerState is used when the handle holds nothing under this key.
     */
    public val playerStateData: MutableLiveData<PlayerState> =
        savedStateHandle.getLiveData(KEY_PLAYER_STATE, PlayerState())

    /**
     * Starts non-null, which getPlaybackUiState relies on.
     */
    public val playbackUiStateData: MutableLiveData<PlaybackUiState> = MutableLiveData(PlaybackUiState())

    public val errorData: MutableLiveData<Throwable> = MutableLiveData()

    /**
     * The pending seek, scheduled by [scheduleSeek].
     */
    public var pendingSeekJob: LambdaObserver<Long>? = null

    /**
     * Saved player position in milliseconds.
     */
    private val currentVideoPosition: Long
        get() = savedStateHandle[KEY_PLAYBACK_POSITION] ?: 0L

    /**
     * Status of video playback.
     */
    public var isPaused: Boolean = false

    /**
     * Status of video seek.
     */
    public override var isSeekEnabled: Boolean = false

    init {
        // Playback speed resets to X1 here and again on every loadVideo call.
        navigationData.value = PlaybackSpeed.X1

        // Share the UI state, error and disposable holders with the key moments and ad controllers
        miveVanVM.playbackUiStateData = playbackUiStateData
        adVM.playbackUiStateData = playbackUiStateData
        adVM.errorData = errorData
        adVM.disposableContainer = disposable

        // Each change of videoIdData is delivered to currentVideoSource through IndexedObserver.
        currentVideoSource.addSource(videoIdData, IndexedObserver(this, 3))
    }

    /**
     * Stop tracking video and release the pending work.
     */
    public override fun onCleared() {
        // CompositeDisposable.remove also disposes the ad subscription. After that, ad state is
        // reset, analytics is tracked, and the remaining subscriptions, the progress work and the
        // pending seek are released.
        adVM.disposableContainer.remove(adVM.adDisposable)
        adVM.setAdGroups(null)
        // A fresh empty set, so handled ad breaks are not carried into later use.
        adVM.handledAdBreaks = LinkedHashSet()
        playerAnalytics.analyticsSink?.track()
        disposable.clear()
        miveVanVM.progressDisposable?.dispose()
        // Disposing the observer cancels the timer if it has not fired yet.
        pendingSeekJob?.let { DisposableHelper.dispose(it) }
    }

    public fun getCurrentPlayable(): PlaybackModel? {
        // Null until a playback model has been delivered to currentVideoSource.
        return currentVideoSource.value?.value?.playbackModel
    }

    /**
     * Converts a position through [func] using the ad breaks known to the ad controller.
     */
    public fun convertPosition(positionMs: Long, func: (Duration, List<AdGroup>) -> Duration): Long {
        // A position of 0 is returned as 0 without calling func. Any other position becomes a
        // Duration, is converted against adVM.adBreaks (an empty list when null) and comes back in
        // milliseconds.
        var convertedMs = 0L
        if (positionMs != 0L) {
            val duration = positionMs.toDuration()
            convertedMs = func(duration, adVM.adBreaks ?: emptyList()).toMillis()
        }
        return convertedMs
    }

    /**
     * Get the activated video quality.
     */
    public fun getVideoQuality(): VideoQuality {
        // Falls back to SD when there is no quality provider or when it reports no definition.
        return qualityProvider?.getVideoDefinition()?.toDefinitionCode() ?: VideoQuality.SD
    }

    public fun getVideoName(): String {
        return getCurrentPlayable()?.contentModel?.title ?: ""
    }

    /**
     * Load new video with video id.
     */
    public fun loadVideo(videoID: ContentReference) {
        // When streaming is not allowed, the error is posted and videoIdData keeps its old value,
        // so currentVideoSource gets no new reference.
        if (!playbackRepository.isStreamingAllowed()) {
            errorData.value = NoWifiException()
        } else {
            videoIdData.value = videoID
        }
        navigationData.value = PlaybackSpeed.X1
    }

    /**
     * Cancels the pending seek and updates the prolonged pause state with the metadata visibility.
     * A prolonged pause phase falls back to the default phase.
     */
    public fun updateControlsVisibility(visible: Boolean) {
        // Any pending seek is cancelled before the UI state is rebuilt.
        pendingSeekJob?.let { DisposableHelper.dispose(it) }
        val prevPhase = getPlaybackUiState().playerControlsState

        val effectivePrevPhase = when (prevPhase) {
            PlaybackPhase.PROLONGED_PAUSE -> PlaybackPhase.DEFAULT
            else -> prevPhase
        }

        // didReset records whether the previous phase was PROLONGED_PAUSE. For example,
        // PROLONGED_PAUSE with visible true gives didReset true, restartTimer true and phase
        // DEFAULT, while KEY_MOMENTS with visible false keeps KEY_MOMENTS with both flags false.
        val uiState = getPlaybackUiState().let {
            it.copy(
                prolongedPauseUiState = ProlongedPauseUiState(
                    didReset = getPlaybackUiState().playerControlsState == PlaybackPhase.PROLONGED_PAUSE,
                    restartTimer = visible,
                    controlsVisibility = ProlongedPauseUiState.ControlsVisibility.METADATA_AND_CONTROLS
                ),
                playerControlsState = effectivePrevPhase
            )
        }

        // setValue must be called on the main thread, like the other LiveData writes in this
        // class.
        playbackUiStateData.value = uiState
    }

    /**
     * Records the paused state; entering it is reported to analytics.
     */
    public fun setPausedState(isPaused: Boolean) {
        if (isPaused) {
            // Every call with true is reported, even if playback was already paused; a call with
            // false only updates the flag.
            playerAnalytics.analyticsSink?.track()
        }
        this.isPaused = isPaused
    }

    /**
     * Schedules a seek after [delayMs] milliseconds, unless seeking is disabled,
     * not requested, or key moments are shown.
     */
    public fun scheduleSeek(delayMs: Long, isSeekStart: Boolean) {
        // The earlier job is cancelled before the checks, so a call rejected below still drops any
        // pending seek.
        pendingSeekJob?.let { DisposableHelper.dispose(it) }
        if (!isSeekEnabled ||
            !isSeekStart ||
            getPlaybackUiState().playerControlsState == PlaybackPhase.KEY_MOMENTS
        ) {
            return
        }

        // The timer emits once after delayMs on the computation scheduler. Its tick is observed on
        // the main scheduler and passed to IndexedConsumer, and the handle is kept so later calls
        // can cancel it.
        pendingSeekJob = Observable.timer(delayMs, TimeUnit.MILLISECONDS, schedulers.computation())
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe(
                IndexedConsumer(this, 1)::accept,
                ErrorHandlers.ON_ERROR_MISSING,
                ErrorHandlers.EMPTY_ACTION
            ) as LambdaObserver<Long>
    }

    override fun hasAdBreak(): Boolean {
        // True whenever the current content model has a non-null bifModel, whatever that model
        // holds.
        val bifModel = getCurrentPlayable()?.contentModel?.bifModel
        return bifModel != null
    }

    override fun onPause(owner: LifecycleOwner) {
        overlayVM.isEnded = false
    }

    override fun onResume(owner: LifecycleOwner) {
        overlayVM.isEnded = true
    }

    /**
     * Set key moment position
     */
    override fun onAlveVioClicked(alveVioId: Int) {
        miveVanVM.onAlveVioClicked(alveVioId)
    }

    override fun mapPlaybackError(error: Throwable): PlayerError {
        return errorFactory.mapPlaybackError(error)
    }

    override fun isAdsEnabled(): Boolean = pluginFactory.isAdsEnabled()
    override fun isAdsPaused(): Boolean = pluginFactory.isAdsPaused()

    /**
     * Set key moment IDs
     */
    override fun onDescriptorChanged(alveVioIds: List<Int>) {
        miveVanVM.onDescriptorChanged(alveVioIds)
    }

    override fun isAdsActive(): Boolean = pluginFactory.isAdsActive()

    public fun getPlaybackUiState(): PlaybackUiState {
        // Throws IllegalStateException only if the value has been set to null, because the
        // constructor sets it non-null.
        return playbackUiStateData.value ?: error("playbackUiStateData.value was null")
    }

    /**
     * Forwards an ad state change for the given position to the ad controller.
     */
    public fun scheduleAdStateChange(seekPosition: Long, isUserSeek: Boolean) {
        adVM.scheduleAdStateChange(seekPosition, isUserSeek)
    }

    override val accountCode: String?
        get() {
            // A new analytics model is built from the current playable on every read.
            return buildYouboraModel()?.accountCode
        }

    override fun isErrorReportingEnabled(): Boolean =
        playbackTokenProvider?.isOverReportingEnabled() ?: false

    override fun stop() {
        playbackAnalyticsPlugin?.stopTracking()
    }

    override fun start() {
        playbackAnalyticsPlugin?.startTracking()
    }

    override val sessionId: String?
        get() = playbackTokenProvider?.getDeviceModel()

    /** A DASH manifest carried the ad-insertion session id: playback tracking starts with it. */
    fun onSessionIdAvailable() = start()

    override fun mapLoadError(error: Throwable): PlayerError {
        return errorFactory.mapLoadError(error)
    }

    override fun isAdPlaying(): Boolean = pluginFactory.isAdPlaying()

    override fun mapCastError(error: Throwable): PlayerError {
        return errorFactory.mapCastError(error)
    }

    override fun onCreate() {
    }

    /**
     * Set key moment index
     */
    override fun onDescriptorClicked(alveVioId: Int) {
        miveVanVM.onDescriptorClicked(alveVioId)
    }

    override fun onDestroy() {
    }

    override fun isAdsLoading(): Boolean = pluginFactory.isAdsLoading()
    override fun isMiveVanActive(): Boolean = pluginFactory.isMiveVanActive()
    override fun isOverlayVisible(): Boolean = pluginFactory.isOverlayVisible()

    override fun onStart() {
    }

    override fun onStop() {
    }

    override fun isSeekable(): Boolean = pluginFactory.isSeekable()
    override fun isOffline(): Boolean = pluginFactory.isOffline()

    override fun setPendingAlveVioId(id: Int?) {
        miveVanVM.setPendingAlveVioId(id)
    }

    override fun observeToken(): Observable<String> =
        playbackAnalyticsPlugin?.token ?: Observable.just("")

    override fun buildYouboraModel(): YouboraModel? {
        // Returns null without a playbackTokenProvider. The current playable is passed through as
        // it is, and it may be null.
        return playbackTokenProvider?.createAnalyticsEvent(getCurrentPlayable())
    }

    override fun isCastEnabled(): Boolean = pluginFactory.isCastEnabled()
    override fun isCastConnected(): Boolean = pluginFactory.isCastConnected()

    override fun mapDrmError(error: Throwable): PlayerError {
        return errorFactory.mapDrmError(error)
    }

    public companion object {
        private const val KEY_VIDEO_ID = "key_video_id"
        private const val KEY_PLAYER_STATE = "key_player_state"
        private const val KEY_PLAYBACK_POSITION = "key_playback_position"

        // Position returned when there is no position to resume from
        private const val UNSET_POSITION = -9223372036854775807L

        /**
         * Position to start playback from: the saved position when ads are available,
         * otherwise the content's resume watch point.
         */
        @JvmStatic
        public fun resolvePlaybackPosition(vm: PlaybackVM): Long {
            // The cases are checked in order. A saved position above 0 with adsAvailableData
            // exactly true, where null counts as false, is shifted by ad durations through
            // convertPosition. Otherwise a StartEvent watch point gives 1, a Position watch point
            // gives its millisecond value, and anything else, including no playable, gives
            // UNSET_POSITION.
            val resumeWatchPoint = vm.getCurrentPlayable()?.contentModel?.resumeWatchPoint

            return when {
                vm.currentVideoPosition > 0L && vm.adVM.adsAvailableData.value == true ->
                    vm.convertPosition(vm.currentVideoPosition, Duration::addAdDurations)
                resumeWatchPoint is ResumeWatchPoint.StartEvent -> 1L
                resumeWatchPoint is ResumeWatchPoint.Position -> resumeWatchPoint.positionInMs
                else -> UNSET_POSITION
            }
        }
    }
}
