/*
 * Holds the player screen's state in three LiveData streams (view state, multi-view state and
 * player UI state) and moves them between the standard, multi and full views. Calls for analytics
 * flags and error mapping are forwarded to the injected AnalyticsReporter and DrmManager. The
 * second init block gives the same LiveData objects and CompositeDisposable to the tray and
 * multi-view models, subscribes to caption and layout streams, sets an empty view state and starts
 * a 10-second poll. The getters return a fresh default whenever a stream has no value yet.
 * onCleared disposes the poll subscription and the composite disposable.
 */
package app.pip

import analytics.AuthManager
import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.SavedStateHandle
import app.content.model2.ContentReference
import app.content.model2.DiagnosticsModel
import app.content.model2.PlayerEvent
import app.content.model2.VideoLayout
import app.mivevan.EventModel
import app.multiview.CarouselVisibility
import app.multiview.LayoutListConsumer
import app.multiview.MultiAsset
import app.multiview.MultiViewState
import app.multiview.MultiViewViewModel
import app.multiview.MultiViewViewModel.Companion.resizeAssetList
import app.multiview.OverlayType
import app.multiview.ViewStateType
import app.multiview.isFullView
import app.multiview.isMultiView
import app.player.TrayViewModel
import app.playerstate.PlayerUiState
import app.playerstate.VideoPlayerViewState
import app.profile.ErrorQualityConsumer
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.toLiveData
import app.ui.effects.MediaType
import cast.models.CastSessionController
import cast.models.CastSessionState
import data.MultiViewRepository
import data.PlaybackController
import handlers.SelectionConsumer
import overlay.OverlayInfo
import playererror.DrmManager
import plugin.AnalyticsReporter
import polling.PollConsumer
import utils.PlayerEngine
import java.util.concurrent.TimeUnit

/**
 * ViewModel powering the player UI.
 */
class PlayerViewModel(
    savedStateHandle: SavedStateHandle,
    schedulers: PlayerEngine,
    pluginFactory: AnalyticsReporter,
    errorFactory: DrmManager,
    playerAnalytics: AuthManager,
    castState: CastSessionController?,
    playbackController: PlaybackController?,
    repository: MultiViewRepository?,
    internal val trayViewModel: TrayViewModel,
    internal val multiViewModel: MultiViewViewModel

) : ViewModel(), AnalyticsReporter by pluginFactory, DrmManager by errorFactory {

    /**
     * Supplies the subscribeOn and observeOn schedulers that startPolling uses.
     */
    val schedulers: PlayerEngine

    /**
     * Optional; when it is null, startPolling skips the related-videos configuration.
     */
    val playbackController: PlaybackController?

    private val playerAnalytics : AuthManager

    /**
     * Also the delegate behind AnalyticsReporter; the explicit overrides below forward to this
     * same object.
     */
    private val pluginFactory: AnalyticsReporter
    /**
     * Also the delegate behind DrmManager; getMenuError and getMultiViewError cast it to
     * PlaybackErrorMapper.
     */
    private val errorFactory: DrmManager

    /**
     * The current poll subscription. It is kept outside the composite disposable, so startPolling
     * can replace it alone and onCleared must dispose it separately.
     */
    private var pollDisposable: io.reactivex.rxjava3.disposables.Disposable? = null

    /**
     * When it is null, isCasting returns false and castSessionState only ever holds Idle.
     */
    val castState: CastSessionController?

    var expanded = false

    /** Set when fullscreen was toggled by hand: the next auto-rotate update then keeps the orientation. */
    var seekEnabled = false

    /**
     * When it is null, multi view is reported as disabled, getOverlayInfo returns null and no
     * layouts are loaded.
     */
    internal val repository: MultiViewRepository?

    internal val disposable = io.reactivex.rxjava3.disposables.CompositeDisposable()

    /**
     * Passed to multiViewModel as playerViewStateLiveData in init, so both models read and write
     * the same view state.
     */
    internal val viewStateLiveData = MutableLiveData<VideoPlayerViewState>()
    /**
     * Passed to multiViewModel as multiViewStateData in init; setMultiViewState skips writes that
     * equal the current value.
     */
    internal val multiViewStateLiveData = MutableLiveData<MultiViewState>()
    /**
     * Given to the tray, captions, audio, quality and multi-view models in init, so each of them
     * sees the same UI state.
     */
    internal val playerUiStateLiveData = MutableLiveData<PlayerUiState>()
    val overlayLiveData = MutableLiveData<EventModel>()

    /**
     * Receives the fullscreen value that toggleFullscreen asks for; the view state itself is not
     * changed there.
     */
    internal val expandedLiveData = MutableLiveData<Boolean>()

    /**
     * Cast states turned into LiveData; distinctUntilChanged drops a state equal to the one before
     * it.
     */
    val castSessionState: LiveData<CastSessionState>

    /**
     * Runs before the second init block further down, so every constructor value is in place
     * before subscriptions and polling start there.
     */
    init {
        this.schedulers = schedulers
        this.pluginFactory = pluginFactory
        this.errorFactory = errorFactory
        this.playerAnalytics = playerAnalytics
        this.castState = castState
        this.playbackController = playbackController
        this.repository = repository
        // With no cast controller, Observable.just emits Idle once and completes. BUFFER keeps
        // every state if the LiveData side falls behind.
        this.castSessionState = (castState?.let { it.stateSubject.hide() } ?: io.reactivex.rxjava3.core.Observable.just<CastSessionState>(CastSessionState.Idle))
            .toFlowable(io.reactivex.rxjava3.core.BackpressureStrategy.BUFFER).toLiveData().distinctUntilChanged()
    }

    /**
     * Each override here forwards to the same delegate that the class delegation already names.
     */
    override val isSeekEnabled
        get() = pluginFactory.isSeekEnabled

    override fun mapErrorInfo(e: Throwable) = errorFactory.mapErrorInfo(e)

    override fun resolveError(e: Throwable) = errorFactory.resolveError(e)

    override fun isCastEnabled(): Boolean = pluginFactory.isCastEnabled()

    override val isCaptionsEnabled: Boolean
        get() = pluginFactory.isCaptionsEnabled

    /**
     * pollDisposable is disposed first because it is not part of the composite; the composite also
     * holds the subscriptions added by the tray and multi-view models.
     */
    public override fun onCleared() {
        pollDisposable?.dispose()
        disposable.dispose()
    }

    override val isAudioOnly: Boolean
        get() = pluginFactory.isAudioOnly

    override val isLive: Boolean
        get() = pluginFactory.isLive

    override val isPipEnabled: Boolean
        get() = pluginFactory.isPipEnabled


    /**
     * Shows the given video in full view.
     */
    fun showVideo(videoID: ContentReference) {
        // Set true on entering full view; showMultiView sets it false again after its state
        // updates.
        multiViewModel.initialized = true
        // Always FULL_VIEW_STATE. The selected overlay and layout selector are cleared along with
        // the state change.
        val viewState =
            ViewStateType.FULL_VIEW_STATE

        // Update multiViewState to selectedLayout state.
        multiViewModel.setMultiViewState(
            multiViewModel.multiViewState.copy(
                selectedVideo = videoID,
                selectedOverlayState = OverlayType.NO_OVERLAY,
                layoutSelectorMode = CarouselVisibility.HIDDEN,
                multiState = viewState
            )
        )

        // Notify player about multiview change.
        multiViewModel.setPlayerUiState(
            multiViewModel.playerUiState.copy(isInMultiView = false)
        )
    }

    /**
     * Shows the multi view.
     */
    fun showMultiView() {

        // Update multiViewState to multiview state.
        multiViewModel.setMultiViewState(
            multiViewModel.multiViewState.copy(
                multiState = ViewStateType.MULTIVIEW_STATE
            )
        )

        // Notify player about multiview change.
        multiViewModel.setPlayerUiState(
            multiViewModel.playerUiState.copy(
                isInMultiView = true
            )
        )
        multiViewModel.initialized = false
    }

    /**
     * Shows the standard view.
     */
    fun showStandardView() {
        // Keep only the first asset and switch to the standard layout.
        val resizeOverlays = multiViewModel.multiViewState.multiAssetList.resizeAssetList(
            multiViewModel.multiViewState.selectedMultiLayout,
            multiViewModel.resolveLayout()
        )
        // Computed from the list before resizing and the resized list, so the container order
        // follows the assets that are kept.
        val containerOrder = MultiViewViewModel.reorderContainers(
            multiViewModel.multiViewState.multiAssetList,
            resizeOverlays,
            multiViewModel.multiViewState.containerOrder
        )
        // Find video in overlays.
        val assetList = listOf(resizeOverlays.first())
        // Null when the first kept asset is not a video. first() throws NoSuchElementException if
        // the resize returns an empty list.
        val videoId = (resizeOverlays.first() as? MultiAsset.Video)?.video

        // Update multiviewState to standard state.
        multiViewModel.setMultiViewState(
            multiViewModel.multiViewState.copy(
                isInEditMode = false,
                shouldOnBoard = false,
                multiAssetList = assetList,
                selectedMultiLayout = VideoLayout.STANDARD,
                selectedVideo = videoId,
                selectedVideoIndex = 0,
                containerOrder = containerOrder,
                selectedOverlayState = OverlayType.NO_OVERLAY,
                layoutSelectorMode = CarouselVisibility.HIDDEN,
                multiState = ViewStateType.STANDARD_VIEW_STATE
            )
        )
        // Notify player about multiview change.
        multiViewModel.setPlayerUiState(
            multiViewModel.playerUiState.copy(
                isInMultiView = false
            )
        )
    }



    /**
     * assetIndex is not read.
     */
    fun getOverlayInfo(assetIndex: Int): OverlayInfo? {
        if (!multiViewModel.multiViewState.isFullView()) {
            multiViewModel.multiViewState
        }
        // Comes straight from the repository; null when no repository is bound.
        return repository?.overlayInfo()
    }



    /**
     * Checks if the player is casting.
     */
    fun isCasting() = castState?.state is CastSessionState.Connected

    /**
     * Checks if the player is visible.
     */
    fun isPlayerVisible() = getPlayerUiState().isMultiEnabled

    /**
     * Handles a back press; returns false if there was nothing to close.
     */
    fun handleBackPress(): Boolean {
        // Checked in priority order: multi view goes back to standard, full view goes back to
        // multi view, then the top tray closes, then the bottom tray. Only the first case that
        // matches is handled.
        if (getMultiViewState().isMultiView()) {
            showStandardView()
        } else if (getMultiViewState().isFullView()) {
            // Full view opened from multi view returns to multi view, not to the standard view.
            showMultiView()
        } else if (getViewState().topTrayShown) {
            // Hide overlay for layout selector.
            setPlaceholder(false)
        } else if (getViewState().bottomTrayShown) {
            // Hide overlay for trims.
            setFullOverlay(false)
        } else {
            // Nothing was open, so the caller can handle the back press itself.
            return false
        }
        // One step was undone, so the back press counts as handled.
        return true
    }


    /**
     * Called when the controls timer finishes.
     * Hides player controls.
     */
    fun hideControls() {

        // In multi view, the carousel is recomputed first and the edit mode, overlay and selector
        // are then cleared.
        if (getMultiViewState().isMultiView()) {

            // Hide carousel controls in multi view.
            updateCarousel()
            // Reads getMultiViewState() after updateCarousel has run, so the copy starts from the
            // state that updateCarousel leaves.
            setMultiViewState(
                getMultiViewState().copy(
                    isInEditMode = false,
                    selectedOverlayState = OverlayType.NO_OVERLAY,
                    layoutSelectorMode = CarouselVisibility.HIDDEN,
               )
            )
        }
        // Hide overlay for trims.
        if (getViewState().bottomTrayShown ){
            // The bottom tray takes priority; when both trays are shown, only the bottom one
            // closes on this call.
            setViewState(getViewState().copy(bottomTrayShown = false, animate = true))
        }
        else if (getViewState().topTrayShown)
            // The top tray closes only when the bottom tray is not shown.
            setViewState(getViewState().copy(topTrayShown = false, animate = true))
    }

    /**
     * Sets the video layout.
     */
    fun setLayout(layout: VideoLayout) {
        // Always passes shouldOnBoard = false, whatever the current view state.
        multiViewModel.changeLayout(layout, shouldOnBoard = false)
    }

    /**
     * Sets the view to full screen.
     */
    fun setFullscreen(isFullscreen: Boolean) {
        // Does nothing if the view is already in the requested state, so repeated calls do not
        // re-emit or reset the trays.
        if (isFullscreen != getViewState().isFullScreen) {
            // Trays stay open only when entering fullscreen; leaving fullscreen closes both.
            // isDoubleHeight is true only when leaving fullscreen in multi view with the DOUBLE
            // layout; for example DOUBLE plus multi view plus false gives true, and any other
            // combination gives false.
            setViewState(
                getViewState().copy(
                    topTrayShown = isFullscreen && getViewState().topTrayShown,
                    bottomTrayShown = isFullscreen && getViewState().bottomTrayShown,
                    isFullScreen = isFullscreen,
                    isDoubleHeight = getMultiViewState().selectedMultiLayout == VideoLayout.DOUBLE &&
                            !isFullscreen &&
                            getMultiViewState().isMultiView(),
                    animate = false
                )
            )
            // Landscape mirrors fullscreen. The value goes straight to the LiveData, with no
            // equality check.
            val playerUiState = getPlayerUiState().copy(isInLandscape = isFullscreen)
            playerUiStateLiveData.value = playerUiState
        }
    }

    /**
     * Starts the periodic polling, replacing any previous one.
     */
    fun startPolling() {
        // Configures related videos only when a playback controller is present.
        playbackController?.let { MediaType.RELATED_VIDEOS.configure(it) }

        // The old interval is disposed first, so only one poll runs at a time.
        pollDisposable?.let { it.dispose() }

        // Emits for the first time 10,000 ms after subscribing and then every 10,000 ms on the
        // computation scheduler. Each tick goes to PollConsumer on the observe scheduler. Errors
        // go to RxJava's global error handler, and the completion action does nothing.
        pollDisposable = io.reactivex.rxjava3.core.Observable.interval(
            POLL_TIME_BAR_UPDATE_DELAY.toLong(),
            TimeUnit.MILLISECONDS,
            io.reactivex.rxjava3.schedulers.Schedulers.computation()
        )
            .subscribeOn(schedulers.subscribeOnScheduler())
            .observeOn(schedulers.observeOnScheduler())
            .subscribe(
                PollConsumer(this, 4),
                io.reactivex.rxjava3.internal.functions.Functions.ERROR_CONSUMER,
                io.reactivex.rxjava3.internal.functions.Functions.EMPTY_ACTION
            )

    }

    /**
     * Sets the tray state.
     */
    fun setTrayState(
        playbackPositionTop: Boolean,
        animate: Boolean
    ) {
        // topTrayShown is copied from itself, so only playbackPositionTop and animate actually
        // change.
        setViewState(
            getViewState().copy(
                playbackPositionTop = playbackPositionTop,
                topTrayShown = getViewState().topTrayShown,
                animate = animate
            )
        )
    }

    /**
     * Updates the carousel based on the selectedLayout and selectedLayout video.
     */
    fun updateCarousel() {
        // Compile latest selectedLayout and video state.
        val selectedLayout = multiViewModel.resolveLayout()
        // Resizes the asset list from the current layout to the newly resolved layout.
        val resizedOverlays = multiViewModel.multiViewState.multiAssetList.resizeAssetList(
            multiViewModel.multiViewState.selectedMultiLayout,
            selectedLayout
        )
        // Reorders the containers to match the resized list, using the current order as the
        // starting point.
        val containerOrder = MultiViewViewModel.reorderContainers(
            multiViewModel.multiViewState.multiAssetList,
            resizedOverlays,
            multiViewModel.multiViewState.containerOrder
        )
        // Resolved from the resized list, so the chosen video is one that is still present.
        val selectedVideo = multiViewModel.resolveSelectedVideo(resizedOverlays)
        // Gives -1 when no video asset matches. That value is stored as selectedVideoIndex in the
        // multi-layout branch.
        val selectedVideoIndex = resizedOverlays.indexOfFirst {
            it is MultiAsset.Video && it.video == selectedVideo
        }

        // An empty resize leaves every state unchanged.
        if (resizedOverlays.isNotEmpty()) {
            // A single remaining asset collapses to the standard view, like showStandardView,
            // except that shouldOnBoard is left as it is.
            if (resizedOverlays.size == 1) {
                // Update multiviewState to standard state.
                multiViewModel.setMultiViewState(
                    multiViewModel.multiViewState.copy(
                        isInEditMode = false,
                        multiAssetList = resizedOverlays,
                        selectedMultiLayout = VideoLayout.STANDARD,
                        selectedVideo = (resizedOverlays.first() as? MultiAsset.Video)?.video,
                        selectedVideoIndex = 0,
                        containerOrder = containerOrder,
                        selectedOverlayState = OverlayType.NO_OVERLAY,
                        layoutSelectorMode = CarouselVisibility.HIDDEN,
                        multiState = ViewStateType.STANDARD_VIEW_STATE
                    )
                )
                // Notify player about multiview change.
                multiViewModel.setPlayerUiState(
                    multiViewModel.playerUiState.copy(
                        isInMultiView = false
                    )
                )
            } else {
                // Update multiViewState to the new selectedLayout.
                multiViewModel.setMultiViewState(
                    multiViewModel.multiViewState.copy(
                        isInEditMode = false,
                        multiAssetList = resizedOverlays,
                        selectedMultiLayout = selectedLayout,
                        selectedVideo = selectedVideo,
                        selectedVideoIndex = selectedVideoIndex,
                        containerOrder = containerOrder
                    )
                )
            }
        }
    }

    /**
     * Sets the loading state.
     */
    fun setLoading(isLoading: Boolean) {
        // The loading flag is stored in isInEditMode.
        multiViewModel.setMultiViewState(
            multiViewModel.multiViewState.copy(isInEditMode = isLoading)
        )
    }

    /**
     * Sets the multi view state.
     */
    fun setMultiViewState(multiViewState: MultiViewState) {
        // An equal state is not written, so observers are not notified of an unchanged state.
        if (multiViewStateLiveData.value == multiViewState) {
            return
        }
        // LiveData.setValue must run on the main thread.
        multiViewStateLiveData.value = multiViewState
    }

    /**
     * Sets the full overlay for trims.
     */
    fun setFullOverlay(showFullOverlay: Boolean) {

        // Show/hide overlay and keep it unfaded (by controls opacity).
        setViewState(
            getViewState().copy(
                bottomTrayShown = showFullOverlay,
                topTrayShown = false,
                animate = true
            )
        )

        // Show/hide the carousel view.
        setMultiViewState(
            if (showFullOverlay) {
                // Opening the overlay puts the view in edit mode with FULL_OVERLAY and hides the
                // layout selector.
                getMultiViewState().copy(
                    isInEditMode = true,
                    selectedOverlayState = OverlayType.FULL_OVERLAY,
                    layoutSelectorMode = CarouselVisibility.HIDDEN
                )
            } else {
                // Update the carousel when the overlay is closed.
                updateCarousel()
                // updateCarousel runs before this copy is built, so closing the overlay works from
                // the state it produces.
                getMultiViewState().copy(
                    isInEditMode = false,
                    selectedOverlayState = OverlayType.NO_OVERLAY
                )
            }
        )
    }

    /**
     * Sets the placeholder.
     */
    fun setPlaceholder(showPlaceholder: Boolean) {
        // Show/hide placeholder and keep it unfaded (by controls opacity).
        setViewState(
            getViewState().copy(
                bottomTrayShown = false,
                topTrayShown = showPlaceholder,
                animate = true
            )
        )
        // Hide the layout selector.
        setMultiViewState(
            getMultiViewState().copy(
                layoutSelectorMode = CarouselVisibility.HIDDEN
            )
        )
    }

    /**
     * Sets the view state.
     */
    fun setViewState(viewState: VideoPlayerViewState) {
        // Unlike setMultiViewState, every call is written and notified, even when the state is
        // unchanged.
        viewStateLiveData.value = viewState
    }


    /**
     * Toggles full screen.
     */
    fun toggleFullscreen() {
        // expanded is flipped on its own; it does not follow the view state.
        expanded = !expanded
        // The target is the opposite of the current fullscreen flag. The view state itself is not
        // updated here.
        val fullscreen = !getViewState().isFullScreen
        // Observers of expandedLiveData carry out the switch; setFullscreen is not called.
        expandedLiveData.value = fullscreen

        // Send event.
        when {
            // Both branches make the same track() call, so each toggle sends one event whenever a
            // sink exists.
            fullscreen != false -> playerAnalytics.analyticsSink?.let { sink ->
                sink.track()
            }
            fullscreen == false -> playerAnalytics.analyticsSink?.let { sink ->
                sink.track()
            }
        }
    }


    /**
     * Sets the buffering state.
     */
    fun setBuffering(isBuffering: Boolean) {
        // The buffering flag is written into the view state's isCasting field, with animation on.
        setViewState(
            getViewState().copy(
                isCasting = isBuffering,
                animate = true
            )
        )
    }

    /**
     * Loads the video metadata.
     */
    fun loadVideoMetadata(videoID: ContentReference, videoStartPoint: Long): DiagnosticsModel? {
        // Forwards the request to the tray model, which may return null.
        return trayViewModel.createVideoRequest(videoID, videoStartPoint)
    }

    /**
     * Returns the multi view state.
     */
    fun getMultiViewState(): MultiViewState {
        // The default is built fresh on each call and never stored, so until a value is set every
        // read returns a new empty state.
        return multiViewStateLiveData.value ?: MultiViewState()
    }

    /**
     * Returns the player UI state.
     */
    fun getPlayerUiState(): PlayerUiState {
        // Returns a fresh default PlayerUiState until one has been set.
        return playerUiStateLiveData.value ?: PlayerUiState()
    }

    /**
     * Returns the view state.
     */
    fun getViewState(): VideoPlayerViewState {
        // The second init block sets an initial value, so the default here covers only reads made
        // before that block runs.
        return viewStateLiveData.value ?: VideoPlayerViewState()
    }

    private companion object {
        /**
         * Poll period in milliseconds, stored as an Int and turned into a Long in startPolling.
         */
        private const val POLL_TIME_BAR_UPDATE_DELAY = 10_000
        /**
         * Length of the countdown timer in milliseconds; it is also used as the tick interval, so
         * no tick comes before onFinish.
         */
        private const val TEN_SECONDS = 10_000L
    }


    /**
     * Runs after the first init block and after every property initializer above it, so the
     * LiveData objects and the composite disposable already exist.
     */
    init {


        val timeoutTest = object : CountDownTimer(TEN_SECONDS, TEN_SECONDS) {
            override fun onTick(millisUntilFinished: Long) {
                // Not needed.
            }
            override fun onFinish() {
                hideControls()
            }
        }

            // Hands the shared LiveData and the composite disposable to the tray model, so
            // subscriptions it adds end with this ViewModel's onCleared.
            trayViewModel.apply {
                // Observe API requests for the video selected in the player.
                playerUiStateData = playerUiStateLiveData
                compositeDisposable = disposable

                closedCaptionsVM.playerUiStateData = playerUiStateLiveData
                closedCaptionsVM.adsController = disposable

                // Subscribes to the message and caption subjects only when an account service is
                // present. Both subscriptions go into the shared composite.
                closedCaptionsVM.accountService?.let { castRepository ->
                    disposable.add(
                        castRepository.messageSubject.hide().subscribe(
                            ErrorQualityConsumer(closedCaptionsVM, 4),
                            io.reactivex.rxjava3.internal.functions.Functions.ERROR_CONSUMER,
                            io.reactivex.rxjava3.internal.functions.Functions.EMPTY_ACTION
                        )
                    )
                    disposable.add(
                        castRepository.selectedCastCaptionData.hide().subscribe(
                            SelectionConsumer(closedCaptionsVM, 2),
                            io.reactivex.rxjava3.internal.functions.Functions.ERROR_CONSUMER,
                            io.reactivex.rxjava3.internal.functions.Functions.EMPTY_ACTION
                        )
                    )
                }

                // The audio options model shares the same UI state stream.
                audioOptionsVM.playerUiStateData = playerUiStateLiveData

                // The quality model gets both the UI state stream and the shared composite
                // disposable.
                videoQualityVM.playerUiStateData = playerUiStateLiveData
                videoQualityVM.compositeDisposable = disposable
            }
        // Gives the multi-view model all three state streams and the composite disposable, so its
        // writes reach the same LiveData that the getters here read.
        multiViewModel.apply {
            playerUiStateData = playerUiStateLiveData
            playerViewStateLiveData = viewStateLiveData
            multiViewStateData =                  multiViewStateLiveData
            disposables = disposable

            // Observe the layouts available for the multi view.
            this@PlayerViewModel.repository?.availableLayouts()?.let { layoutsSingle ->
                val onSuccess = LayoutListConsumer(this)
                // The consumer hands each list of available layouts to the multi-view model.
                val successConsumer: io.reactivex.rxjava3.functions.Consumer<in List<VideoLayout>> =
                    io.reactivex.rxjava3.functions.Consumer { onSuccess(it) }
                // Loads layouts once, only when the repository and its availableLayouts() are both
                // non-null. Failures go to RxJava's global error handler.
                disposables.add(layoutsSingle.subscribe(successConsumer, io.reactivex.rxjava3.internal.functions.Functions.ERROR_CONSUMER))
            }
        }

        // Set the initial view state.
        setViewState(VideoPlayerViewState())

        // Start polling for data updates.
        startPolling()


    }

    /**
     * Forwards to the analytics delegate, like the flag overrides above.
     */
    override fun isDownloadEnabled(): Boolean = pluginFactory.isDownloadEnabled()
    override fun isMuted(): Boolean = pluginFactory.isMuted()

    override fun isPlaybackSupported(): Boolean = pluginFactory.isPlaybackSupported()

    override fun isQualityEnabled(): Boolean = pluginFactory.isQualityEnabled()

    override fun isRepeatEnabled(): Boolean = pluginFactory.isRepeatEnabled()

    override fun isSubtitleEnabled(): Boolean = pluginFactory.isSubtitleEnabled()

    override fun mapError(e: Throwable) = errorFactory.mapError(e)

    override fun toErrorInfo(e: Throwable) = errorFactory.toErrorInfo(e)

    /** The tray's option rows and multi view, as the player's bound features have them; multi view waits while casting. */
    fun isVideoOptionsEnabled() = isQualitySelectionEnabled()
    /**
     * Audio options follow isQualityOptionsEnabled.
     */
    fun isAudioOptionsEnabled() = isQualityOptionsEnabled()
    /**
     * Multi view is offered exactly when a repository is bound.
     */
    fun isMultiViewEnabled() = repository != null
    fun isMultiViewLocked() = isCastConnected()

    /** The tray's related menu and multi-view contents failures, mapped as related-content errors. */
    fun getMenuError(e: Throwable?) = (errorFactory as app.playback3.PlaybackErrorMapper).mapRelatedCategoriesError(e)
    /**
     * Both error getters require errorFactory to be a PlaybackErrorMapper; with any other
     * DrmManager the cast throws ClassCastException.
     */
    fun getMultiViewError(e: Throwable?) = (errorFactory as app.playback3.PlaybackErrorMapper).mapRelatedContentsError(e)
}
