/*
 * Hosts one video player inside a single or multiview screen: it inflates the bindings, connects
 * view-model LiveData and click listeners to the controls, and runs the media player's lifecycle.
 * onResume creates or reuses the player held by playerController and attaches its listeners, a 200
 * ms progress ticker and a scrub listener. onPause (outside picture-in-picture) and onStop call
 * releasePlayer, which saves the content position and tears all of that down. Tracks flow both
 * ways: updateTracks pushes the player's audio and subtitle tracks into the tray view models, and
 * selectDefaultTracks applies the tray's choices back to the player. The asset id, resume
 * position, container index and view config arrive as arguments from newInstance and are read back
 * through properties, and bindViewConfig writes a changed config back into the arguments.
 */
package app.playback2

import adtracking.AdTracker
import ads.AdFullscreenClick
import ads.PlayerUiStateObserver
import ads.UiStateSourceObserver
import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Bundle
import android.util.Rational
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.fragment.app.Fragment
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModelProvider
import au.com.velsarex.ares.R
import au.com.velsarex.player.common.playback.viewmodel.PlaybackVM
import au.com.velsarex.player.mobile.databinding.FragmentMobilePlaybackBinding
import app.databinding.PlaybackControlsBinding as PlaybackCustomControlsBinding
import databinding.UpNextViewBinding
import au.com.velsarex.player.mobile.playback.StillWatchingViewHelper
import au.com.velsarex.player.mobile.playback.UpNextViewHelper
import au.com.velsarex.player.mobile.widget.OnHoldTouchListener
import au.com.velsarex.utils.extensions.viewLifecycleAwareProperty
import io.reactivex.rxjava3.internal.functions.Functions as Callbacks
import clicks.LiveButtonClick
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride
import com.google.android.exoplayer2.ui.CaptionStyleCompat
import com.google.android.exoplayer2.ui.TimeBar
import composite.DisposableBag
import config.ControlSize
import config.ControlsConfig
import config.SkipIntroConfig
import config.ViewConfig
import player.ui.BackPressListener
import controller.ClassificationHelper
import player.ui.EmptyAction as NoOpInvalidation
import player.ui.PlaybackSpeed
import controller.PlayerComponents
import player.ui.MediaPlayerController as PlayerController
import controller.PlayerProgressViews
import ads.contentPositionWithoutAds
import controller.TimeBarScrubListener
import controller.UpNextConfig
import controller.UpNextListeners
import player.ui.UpNextState
import player.ui.UpNextStateListener
import controller.VideoSelectedListener
import controls.AdLayoutClick
import controls.AdPauseClick
import controls.AudioSettingsClick
import controls.BackButtonClick
import controls.ExitKeyMomentsClick
import controls.NextKeyMomentClick
import controls.PreviousKeyMomentClick
import controls.SkipBackwardClick
import controls.SkipForwardClick
import controls.SpeedClick
import app.ui.util.UiUtils
import di.PlayerComponentProvider
import player.diagnostics.PlayerDiagnostics as DiagnosticsInfo
import app.playback.ui.ActionSet
import events.Event
import extensions.Extensions
import androidx.core.content.res.ResourcesCompat
import gesture.SlideTouchListener
import mivevan.MiveVanContent
import mivevan.MiveVanHelper
import keymomentsui.EnterMiveVanClick
import app.tray.toMimeType
import video.track.Resolution
import app.content.model2.AudioCodec as AudioFormat
import app.content.model2.AudioCodecOption as AudioPreference
import app.content.model2.PlaybackError
import app.content.model2.SubtitleLanguage as TextLanguage
import app.content.model2.PlayerEvent
import model.VideoId
import model.VideoSelection
import app.content.model2.VideoLayout as ViewMode
import multiview.ControlsStateSourceObserver
import multiview.MultiViewFragment
import multiview.MultiViewStateSourceObserver
import app.pip.PlayerFragment
import app.pip.PlayerViewModel
import app.pip.ViewModelProviderFactory
import observers.AdEventObserver
import observers.ControlsStateObserver
import app.home.ObserverDispatcher2
import observers.LiveStateObserver
import app.home.MultiCaseObserver as ErrorObserver
import app.playback2.PlayerEventObserver
import app.home.PlayerStateHandler as MultiViewStateObserver
import overlay.OverlayBackClick
import player.ControlsState
import player.PlayerSettings
import settings.ExoplayerSettingConfig
import player.StreamotionPlayer
import player.ValidationObserver
import app.playback.vm.PlaybackVMFactory
import progress.ProgressTicker
import progress.UiStateObserver
import app.content.model2.VideoQuality
import related.RelatedVideosClick
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import speed.PlaybackSpeedObserver
import state.ControlsUiConfig
import state.MultiViewUiState
import app.playerstate.PlaybackUiState
import stillwatching.StillWatchingObserver
import io.reactivex.rxjava3.core.Observable as EventStream
import app.media3.TextTrack
import timing.Delays
import ui.PlayerUi
import upnextui.UpNextDataObserver
import viewstate.ViewState
import app.multiview.indexOfVideo
import app.multiview.isMultiView
import app.multiview.isPrimaryVideo
import app.multiview.videoIds
import app.multiview.ViewStateType
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.max

/**
 * Implements PlayerProgressViews by returning the duration, time bar and position views from the
 * controls binding, so these getters may only be called after onCreateView has bound
 * bindingController.
 */
class PlaybackFragment : Fragment(), PlayerProgressViews {

    /**
     * Optional hook that pausePlayback, loadVideo and resumePlayback notify first; every call goes
     * through a null check, so it may stay unset.
     */
    var pipControlListener: PipControlListener? = null
    var wasPaused: Boolean = false

    /** Whether the player's surface is put over its siblings (PlayerStateHandler: active or picture-in-picture slot). */
    var zOrderOnTop: Boolean = false

    /**
     * Both factories are filled by inject() in onCreate, and only when the application context is
     * a PlayerComponentProvider; otherwise reading them throws, because they are lateinit.
     */
    @Inject
    lateinit var viewModelFactory: PlaybackVMFactory

    @Inject
    lateinit var videoPlayerVMFactory: ViewModelProviderFactory

    /**
     * Assigned in onCreateView; every lazy below that reaches into binding or bindingController
     * must therefore be first read after that point.
     */
    var binding: FragmentMobilePlaybackBinding by viewLifecycleAwareProperty()
    var bindingController: PlaybackCustomControlsBinding by viewLifecycleAwareProperty()
    private var bindingUpNextView: UpNextViewBinding by viewLifecycleAwareProperty()

    /**
     * Created on first access through PlaybackViewModelProvider with this fragment passed twice;
     * onViewCreated, onStart and onResume all read it.
     */
    val viewModel: PlaybackVM by lazy {
        PlaybackViewModelProvider(this, this).invoke()
    }
    private val multiViewVM: PlayerViewModel by lazy(ViewModelOwnerLookup(this, this))
    /**
     * Read-only alias of multiViewVM for callers outside the fragment; both names refer to the
     * same view model instance.
     */
    val playbackController: PlayerViewModel get() = multiViewVM

    /**
     * These three views are cached on first read; the lazy does not resolve them again if
     * bindingController is bound to a new view later.
     */
    private val timeBarView by lazy { bindingController.exoCustomProgress }
    private val progressTextView by lazy { bindingController.exoCustomPosition }
    private val durationTextView: TextView by lazy { bindingController.exoCustomDuration }

    /**
     * One controller serves every lifecycle method: onResume fills its mediaPlayer, mediaSource,
     * disposables and onReady, and releasePlayer clears them again.
     */
    val playerController by lazy {
        PlayerController(requireContext(), this, viewModel)
    }

    private val gibsonRegular by lazy {
        ResourcesCompat.getFont(requireContext(), R.font.gibson_regular)
    }

    /**
     * Arguments follow CaptionStyleCompat's constructor order: foreground color, background color,
     * window color, edge type, edge color and typeface. Only the background color comes from a
     * resource, and the typeface is the optional gibson_regular font.
     */
    private val captionStyle by lazy {
        CaptionStyleCompat(
            -1,
            requireContext().getColor(R.color.player_captions_bg),
            0,
            2,
            0,
            gibsonRegular as Typeface?
        )
    }

    // Holding the skip buttons keeps seeking by 15 seconds.
    private val seekBackwardHoldListener = OnHoldTouchListener(this) {
        // Each hold tick first shows the controls, and does so only while the fragment is added,
        // since showControlsIfAttached returns early otherwise.
        showControlsIfAttached()
        val controller = playerController
        // The target is 15000 ms before the value of getBufferedMs, clamped at zero: 40000 seeks
        // to 25000, and 9000 seeks to 0 instead of -6000. Nothing happens while no media player
        // exists.
        if (controller.mediaPlayer != null) {
            controller.seekToPosition(max(0L, controller.getBufferedMs() - 15000))
        }
    }

    /**
     * Forward holding delegates to the controller's skipForward, so any step size or clamping on
     * this side comes from the controller.
     */
    private val seekForwardHoldListener = OnHoldTouchListener(this) {
        showControlsIfAttached()
        playerController.skipForward()
    }

    /**
     * Built on first use from the controls and up-next bindings, the view model, the argument view
     * config and the host's upNextConfig; bindViewConfig later replaces its viewConfig in place.
     */
    internal val upNextViewHelper by lazy {
        UpNextViewHelper(
            bindingController.exoNextUp,
            bindingController.nextUpAndFullScreenDivider,
            binding.layoutUpNext,
            viewModel,
            viewConfig,
            upNextConfig,
            UpNextAutoPlayAction(this)
        )
    }

    /**
     * Scrub preview for the custom progress bar, configured from the time-bar part of the view
     * config; bindViewConfig updates bifViewConfig on this same instance.
     */
    internal val timeBarHelper by lazy {
        ScrubPreviewController(
            requireContext(),
            bindingController.exoCustomProgress,
            viewModel,
            viewConfig.timeBar
        )
    }

    /**
     * Kept as a Lazy object rather than a delegated property; bindViewConfig reads .value, which
     * creates the helper if nothing has built it yet.
     */
    val classificationHandlerLazy = lazy {
        ClassificationHelper(viewModel, binding.viewClassification, viewConfig.classification)
    }

    private val stillWatchingHelper by lazy {
        StillWatchingViewHelper(binding.viewStillWatching, viewModel.overlayVM, viewConfig.stillWatching)
    }

    /**
     * Created on first access; onViewCreated and setSkipIntroEnabled both call bind with the view
     * lifecycle owner and the same playerController.
     */
    val markersController by lazy {
        MarkersController(binding, viewModel, viewConfig.skipIntro)
    }

    private val miveVanHelper by lazy {
        // The last argument is true on every device that PlayerUi does not report as a television.
        MiveVanHelper(viewModel, viewModel.playbackUiStateData, !PlayerUi.isTelevision(requireContext()))
    }

    /**
     * Play/pause plus the two skip buttons. updateControls, setBottomMargin, applyControlsSize and
     * setControlsTouchEnabled all iterate this same list, so a view added here is affected by all
     * four.
     */
    val viewsToHide = lazy {
        listOf(
            bindingController.exoPlayPause,
            bindingController.exoSkipBackward,
            bindingController.exoSkipForward
        )
    }

    /**
     * Ad play and pause icons get the same icon size as the main controls in applyControlsSize.
     */
    private val adControlIcons by lazy {
        listOf(binding.adPlay, binding.adPause)
    }

    private val upNextStateListener = object : PlaybackHost.StateHandler {
        // The last state received is stored here; onConfigurationChanged reads it to decide
        // whether the up-next title shows.
        override var state: UpNextState = UpNextState.UP_NEXT_HIDDEN

        override fun onUpNextStateChanged(upNextState: UpNextState) {
            state = upNextState
            // When up-next appears, the controls hide and the classification badge is forced
            // invisible, with both animators cancelled so a running fade does not change it
            // afterwards.
            if (upNextState == UpNextState.UP_NEXT_SHOWN) {
                PlayerUi.hidePlayerControls(binding.playerView)
                binding.viewClassification.run {
                    visibility = View.GONE
                    alpha = 0f
                    showAnimator?.cancel()
                    hideAnimator?.cancel()
                }
            }

            // The audio settings button shows only in UP_NEXT_HIDDEN, and the related-videos
            // button only in UP_NEXT_HIDDEN while in landscape; every other state hides both.
            bindingController.topControlContainer.binding.exoAudioSettings.visibility =
                if (upNextState == UpNextState.UP_NEXT_HIDDEN) View.VISIBLE else View.GONE
            bindingController.exoRelatedVideosBtn.visibility =
                if (upNextState == UpNextState.UP_NEXT_HIDDEN && UiUtils.isLandscape(requireContext())) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
    }

    private val backPressListener = object : BackPressListener {
        // Always reports the press as handled and leaves the actual navigation to the activity;
        // with no activity attached it does nothing and still returns true.
        override fun handleBackPress(): Boolean {
            activity?.onBackPressed()
            return true
        }
    }

    private val videoSelectedListener = object : VideoSelectedListener {
        override fun onEvent(it: VideoSelection) {
            // Routes through loadVideo so the picture-in-picture listener also switches back to
            // its pause action.
            loadVideo(it.id)
        }
    }

    private val playerComponents: PlayerComponents by lazy {
        // Resolved once by PlaybackRootFragmentFinder; each overlay property below reads one
        // member of this object.
        PlaybackRootFragmentFinder(this).invoke()
    }

    val playbackEventListener: PlaybackSessionListener by lazy {
        // Casts unconditionally, so it throws ClassCastException on first use if the resolved
        // components are not also a PlaybackSessionListener.
        playerComponents as PlaybackSessionListener
    }

    /**
     * resourceSummaryContent and videoContent are exposed as Lazy objects, while playerOverlay and
     * selectionOverlay are delegated lazies that resolve on first read.
     */
    val resourceSummaryContent = lazy { playerComponents.diagnosticsOverlay }

    val playerOverlay by lazy { playerComponents.qualityMenu }

    val videoContent = lazy { playerComponents.captionsOverlay }

    val selectionOverlay by lazy { playerComponents.upNextOverlay }

    private val upNextConfig: UpNextConfig by lazy { playerComponents.overlayFactory }

    /**
     * Null unless the parent fragment is a MultiViewFragment; onStart assigns this value directly,
     * so a null result clears any touch interception on the root layout.
     */
    private val slideTouchListener: SlideTouchListener? by lazy {
        val parent = parentFragment
        val multiViewFragment = if (parent is MultiViewFragment) parent else null
        multiViewFragment?.slideTouchListener
    }

    /**
     * Cleared in onDestroyView; the player's own subscriptions live in the controller's and
     * player's bags instead.
     */
    private val disposables = DisposableBag()

    /**
     * Remembered so that onResume can remove the previous listener before adding a new one;
     * without that, each resume would stack another listener on the time bar.
     */
    private var scrubListener: TimeBar.OnScrubListener? = null

    /**
     * Starts as a Triple of three nulls; onViewCreated adds the playback UI, multiview UI and
     * controls-state sources, and each source fills its own slot.
     */
    val playerUiState =
        MediatorLiveData<Triple<PlaybackUiState?, MultiViewUiState?, ControlsState?>>().apply {
            value = Triple(null, null, null)
        }

    private val tracksListener = object : Player.Listener {
        // Any track change asks the host to reload its track lists for this fragment. The listener
        // is added in onResume and removed in releasePlayer.
        override fun onTracksChanged(tracks: Tracks) {
            playbackEventListener.loadVideoTracks(this@PlaybackFragment)
        }
    }

    /**
     * Prefers the id the view model is currently playing, so it follows loadVideo calls such as
     * up-next. Only before the first load does it fall back to the arg_asset_id argument.
     */
    val videoId: VideoId
        get() = viewModel.videoIdData.value ?: Extensions.argument(this, "arg_asset_id") as VideoId

    /**
     * A null error clears the error layout and shows the player again, without touching the
     * player's state.
     */
    fun showError(error: Throwable?) {
        if (error == null) {
            binding.videoErrorLayout.visibility = View.GONE
            binding.playerView.visibility = View.VISIBLE
            return
        }

        // The host only hears about errors outside multiview; in multiview the error stays local
        // to this container.
        if (!multiViewVM.getMultiViewState().isMultiView()) {
            playbackEventListener.onError(error)
        }
        // The player is stopped and its view hidden with the controller turned off, so controls
        // cannot come back over the error card.
        playerController.mediaPlayer?.stop()

        binding.playerView.visibility = View.GONE
        binding.playerView.useController = false
        binding.videoProgressBar.visibility = View.GONE
        binding.adLayout.visibility = View.GONE
        binding.videoErrorLayout.visibility = View.VISIBLE

        upNextViewHelper.hideUpNext()

        // The mapped error drives the card's text; the raw throwable is still used below for the
        // secure-decoder check.
        val playbackError = viewModel.mapPlaybackError(error)

        // For a missing secure decoder, the decoder preferences are disabled, and only when the
        // state manager holds preference data; if it holds none, nothing changes.
        if (androidx.lifecycle.e0_2.y(error) == PlaybackError.NO_SECURE_DECODER) {
            val stateManager = multiViewVM.stateManager
            val decoderPreferences = stateManager.preferences
            if (decoderPreferences != null) {
                stateManager.currentState()
                stateManager.currentState().videoIds()
                decoderPreferences.disable()
            }
        }

        // Diagnostics are built only when metadata for this video is found; otherwise an empty
        // DiagnosticsInfo is shown. Multiview gets the SIMPLE action set and single view gets
        // DIAGNOSTICS.
        val asset = multiViewVM.loadVideoMetadata(videoId, Extensions.currentTimeMillis())
        val diagnostics = if (asset == null) null else DiagnosticsInfo.Factory.create(playerController.mediaPlayer, asset)
        val info = diagnostics ?: DiagnosticsInfo()
        val style = if (multiViewVM.getMultiViewState().isMultiView()) ActionSet.SIMPLE else ActionSet.DIAGNOSTICS

        Extensions.setComposeContent(
            binding.cardComposeView,
            composableLambdaInstance(-985578161, true, ResourceSummaryLambda(this, playbackError, info, style))
        )
    }

    fun hideOverlays() {
        // May be called while the fragment is detached; without this check, the binding access
        // below would fail.
        if (!isAdded) {
            return
        }

        binding.playerView.hideController()
        // Same reset as in the up-next listener: hidden, fully transparent, and both animators
        // cancelled.
        binding.viewClassification.run {
            visibility = View.GONE
            alpha = 0f
            showAnimator?.cancel()
            hideAnimator?.cancel()
        }
        binding.exoSkipIntroLeft.visibility = View.GONE
        binding.exoSkipIntroRight.visibility = View.GONE
        binding.adLayout.visibility = View.GONE
    }

    /**
     * False in multiview even while the player is playing; otherwise true only when the player
     * exists and reports isPlaying.
     */
    val isContentPlaying: Boolean get() =
        playerController.mediaPlayer?.isPlaying == true && !multiViewVM.getMultiViewState().isMultiView()

    fun toggleFullscreen() {
        // Controls are hidden before the layout flips, so they do not stay on screen over the
        // resized player.
        PlayerUi.hidePlayerControls(binding.playerView)
        // The host view model reads the current layout state and flips it.
        multiViewVM.toggleFullscreen()
    }

    fun onBackNavigation() {
        // Back steps out one level: multiview goes to standard view, full view goes back to
        // multiview, and standard view hands the press to the activity. Any other state is
        // ignored.
        when (multiViewVM.getMultiViewState().multiState) {
            ViewStateType.MULTIVIEW_STATE -> multiViewVM.showStandardView()
            ViewStateType.FULL_VIEW_STATE -> multiViewVM.showMultiView()
            ViewStateType.STANDARD_VIEW_STATE -> activity?.onBackPressed()
            else -> {}
        }
    }

    fun pausePlayback() {
        // Listener first, then the player; with no player, only the picture-in-picture action
        // changes.
        pipControlListener?.onPause()
        playerController.mediaPlayer?.pause()
    }

    /**
     * The view model performs the load; this fragment only switches the picture-in-picture action
     * to pause beforehand.
     */
    fun loadVideo(videoID: VideoId) {
        pipControlListener?.showPauseAction()
        viewModel.loadVideo(videoID)
    }

    fun resumePlayback() {
        pipControlListener?.showPauseAction()
        playerController.mediaPlayer?.play()
    }

    fun updateControls(
        enterMiveVan: Boolean,
        playIconAlpha: Boolean,
        hideRatingExpand: Boolean,
        prolongedPauseUiState: ControlsUiConfig,
        playerUiState: ControlsState
    ) {
        // Every call first resets the layout to the standard controls with the key-moment views
        // hidden and the time bar enabled; only enterMiveVan's visibility depends on the
        // arguments.
        val controls = bindingController
        controls.root.visibility = View.VISIBLE
        controls.enterMiveVan.visibility = if (enterMiveVan) View.VISIBLE else View.GONE
        controls.topControlContainer.visibility = View.VISIBLE
        controls.defaultBottomContainer.visibility = View.VISIBLE
        controls.previousAlveVio.visibility = View.GONE
        controls.nextAlveVio.visibility = View.GONE
        controls.miveVanView.visibility = View.GONE
        controls.miveVanBottomContainer.visibility = View.GONE
        getTimeBar().setEnabled(true)

        // The pinning and release logic below runs only when playIconAlpha is true; when it is
        // false, only the reset above happens.
        if (playIconAlpha) {
            // Pinning requires all four conditions, including a controller that is fully visible
            // at this moment, so a half-shown controller is never pinned.
            if (hideRatingExpand && playerUiState.pinControls && prolongedPauseUiState.canPinControls &&
                binding.playerView.isControllerFullyVisible
            ) {
                // Keep the controller on screen until it is released again.
                val playerView = binding.playerView
                // A negative timeout keeps the StyledPlayerView controller shown until it is
                // hidden explicitly. The timeout is written only when it differs from the current
                // value.
                if (playerView.controllerShowTimeoutMs != -1) {
                    playerView.controllerShowTimeoutMs = -1
                }
                // The view model is asked to schedule its job with the configured timeout; the
                // flag passed is true outside multiview.
                viewModel.scheduleSeek(
                    viewConfig.playerControls.miveVanTimeout,
                    !multiViewVM.getMultiViewState().isMultiView()
                )
            }
            // Releasing restores the configured auto-hide timeout and disposes any pending job
            // that pinning scheduled; when none is pending, nothing is disposed.
            if (hideRatingExpand && playerUiState.releaseControls) {
                val playerView = binding.playerView
                val timeout = viewConfig.playerControls.showTimeoutMs
                if (playerView.controllerShowTimeoutMs != timeout) {
                    playerView.controllerShowTimeoutMs = timeout
                }
                val timeoutSubscription = viewModel.pendingSeekJob
                if (timeoutSubscription != null) {
                    timeoutSubscription.dispose()
                }
            }

            // Whether a tap on the player hides the controller depends on the config's
            // keepControlsOnTouch flag, which is passed in negated.
            binding.playerView.setControllerHideOnTouch(!prolongedPauseUiState.keepControlsOnTouch)
            for (icon in viewsToHide.value) {
                icon.visibility = View.VISIBLE
            }
            controls.root.setBackgroundColor(requireContext().getColor(R.color.player_controls_bg))
            controls.root.visibility = View.VISIBLE
            binding.viewProlongedPause.visibility = View.GONE

            // Touch on the controls is re-enabled 200 ms after this branch runs rather than
            // immediately; setControlsTouchEnabled itself ignores the call if the fragment is
            // detached by then.
            Delays.runDelayed(200L) {
                setControlsTouchEnabled(true)
            }
        }
    }

    fun showControls() {
        val controls = bindingController
        // Turning the controller on is needed after showError has turned it off; this also makes
        // the custom controls container visible again.
        binding.playerView.useController = true
        controls.exoCustomControls.visibility = View.VISIBLE
    }

    fun setBottomMargin(bottomMargin: Int) {
        // Only the margin fields are changed here; the views pick up the new margins on their next
        // layout pass.
        for (icon in viewsToHide.value) {
            (icon.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = bottomMargin
        }
        (bindingController.previousAlveVio.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin =
            bottomMargin
        (bindingController.nextAlveVio.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin =
            bottomMargin
    }

    fun applyControlsSize(config: ControlsConfig) {
        val controls = bindingController
        controls.exoRelatedVideosBtn.visibility =
            if (UiUtils.isLandscape(requireContext())) View.VISIBLE else View.GONE
        // Top controls are enabled in every multiview state except MULTIVIEW_STATE itself, so
        // FULL_VIEW_STATE and STANDARD_VIEW_STATE both enable them.
        val isNotMultiView = multiViewVM.getMultiViewState().multiState != ViewStateType.MULTIVIEW_STATE
        controls.topControlContainer.setControlsEnabled(isNotMultiView)

        // Each ControlSize maps to one icon dimension: SMALL uses the small size, MEDIUM the
        // medium size, and LARGE the default control icon size.
        val iconSizeRes = when (config.size) {
            ControlSize.SMALL -> R.dimen.player_video_control_icon_small_size
            ControlSize.MEDIUM -> R.dimen.player_video_control_icon_medium_size
            ControlSize.LARGE -> R.dimen.player_video_control_icon_size
        }
        val iconSize = resources.getDimensionPixelSize(iconSizeRes)
        for (view in viewsToHide.value) {
            val layoutParams = view.layoutParams
            layoutParams.height = iconSize
            layoutParams.width = iconSize
            // Reassigning layoutParams rather than only mutating them makes the view request a new
            // layout with the new size.
            view.layoutParams = layoutParams
        }
        for (view in adControlIcons) {
            val layoutParams = view.layoutParams
            layoutParams.height = iconSize
            layoutParams.width = iconSize
            view.layoutParams = layoutParams
        }

        // Only SMALL gets the tighter outer padding; MEDIUM and LARGE share the default padding.
        val paddingRes = when (config.size) {
            ControlSize.SMALL -> R.dimen.player_control_outer_small_padding
            else -> R.dimen.player_control_outer_padding
        }
        val padding = resources.getDimensionPixelSize(paddingRes)
        (bindingController.exoSkipBackward.layoutParams as ViewGroup.MarginLayoutParams).marginEnd = padding
        (bindingController.exoSkipForward.layoutParams as ViewGroup.MarginLayoutParams).marginStart = padding
    }

    fun updateTracks() {
        val player = playerController.mediaPlayer
        if (player != null) {
            val state = multiViewVM.getMultiViewState()
            // Mute containers that are not focused in multiview, and any non 1x playback.
            player.setMuted(
                (state.selectedVideoIndex != containerIndex) && state.isMultiView() ||
                    viewModel.navigationData.value != PlaybackSpeed.X1
            )
        }

        val audioTracks = player?.getAudioTracks() ?: emptyList()
        // The audio tray is updated only when the player exists, is in STATE_READY and has
        // playWhenReady set, so tracks are not read during buffering or pause.
        val isReady = player != null && player.playbackState == Player.STATE_READY && player.playWhenReady

        val viewModel = multiViewVM
        player?.getSelectedAudioTrack()
        val audioManager = viewModel.trayViewModel.audioOptionsVM
        if (audioManager.playerDataSource != null && isReady) {
            val formats = ArrayList<AudioFormat>()
            for (track in audioTracks) {
                // Any mime type outside the three listed ones maps to UNSUPPORTED and is filtered
                // out on the next line.
                val format = when (track.mimeType) {
                    "audio/mp4a-latm" -> AudioFormat.STANDARD
                    "audio/ac3" -> AudioFormat.DOLBY_DIGITAL
                    "audio/eac3" -> AudioFormat.DOLBY_DIGITAL_PLUS
                    else -> AudioFormat.UNSUPPORTED
                }
                formats.add(format)
            }
            val supportedFormats = formats.filter { it != AudioFormat.UNSUPPORTED }

            // A missing preference, or one that maps to UNSUPPORTED, falls back to STANDARD.
            val preference = audioManager.playerDataSource.getAudioCodecOption()
            var preferredFormat = (
                if (preference != null) {
                    when (preference) {
                        AudioPreference.Standard -> AudioFormat.STANDARD
                        AudioPreference.DolbyDigital -> AudioFormat.DOLBY_DIGITAL
                        AudioPreference.DolbyDigitalPlus -> AudioFormat.DOLBY_DIGITAL_PLUS
                        else -> AudioFormat.UNSUPPORTED
                    }
                } else {
                    null
                }
                ) ?: AudioFormat.STANDARD
            if (preferredFormat == AudioFormat.UNSUPPORTED) {
                preferredFormat = AudioFormat.STANDARD
            }

            // With supported formats, the tray list is published first and then a selection is
            // chosen. If the preferred format has no matching track, the standard track is used,
            // and if there is none of that either, the selection is left unchanged.
            if (supportedFormats.isNotEmpty()) {
                audioManager.updateState(audioManager.getState().trayUiState.copy(audioOptionList = supportedFormats))
                // Example: tracks ac3 and mp4a-latm with a DolbyDigitalPlus preference give no
                // selectedFormat, so the mp4a-latm track is selected as STANDARD.
                val selectedFormat = supportedFormats.firstOrNull { it == preferredFormat }
                val selectedTrack = audioTracks.firstOrNull {
                    it.mimeType == preferredFormat.toMimeType()
                }
                val standardTrack = audioTracks.firstOrNull {
                    it.mimeType == AudioFormat.STANDARD.toMimeType()
                }
                if (selectedFormat != null && selectedTrack != null) {
                    audioManager.updateState(
                        audioManager.getState().trayUiState.copy(
                            selectedAudioOption = selectedFormat,
                            selectedAudioTrack = selectedTrack
                        )
                    )
                } else if (standardTrack != null) {
                    audioManager.updateState(
                        audioManager.getState().trayUiState.copy(
                            selectedAudioOption = AudioFormat.STANDARD,
                            selectedAudioTrack = standardTrack
                        )
                    )
                }
            } else {
                // With no supported tracks, the tray offers STANDARD alone and marks it selected
                // without setting a track.
                val standard = AudioFormat.STANDARD
                audioManager.updateState(
                    audioManager.getState().trayUiState.copy(
                        audioOptionList = listOf(standard),
                        selectedAudioOption = standard
                    )
                )
            }
        }

        val textTracks = player?.getSubtitleTracks() ?: emptyList()
        val viewModel1 = multiViewVM
        val videoID = videoId
        val currentVideos = viewModel1.getMultiViewState().videoIds()
        val textManager = viewModel1.trayViewModel.closedCaptionsVM
        if (textManager.playerDataSource != null) {
            // Keeps only map entries whose video id is still in the multiview state, in their
            // original order, and then sets this video's tracks even when that list is empty.
            val map = LinkedHashMap<VideoId, List<TextTrack>>()
            for ((key, value) in textManager.getPlaybackState().textTrackMap) {
                if (currentVideos.firstOrNull { it.id == key.id } != null) {
                    map[key] = value
                }
            }
            val textTrackMap = map.toMutableMap()
            textTrackMap[videoID] = textTracks
            if (textTrackMap.isNotEmpty()) {
                val preferences = textManager.playerDataSource
                if (preferences != null) {
                    // The first non-empty list in map order is used, which may belong to another
                    // container if this video has no tracks.
                    val trackList = textTrackMap.values.firstOrNull { it.isNotEmpty() } ?: emptyList()
                    val options = ArrayList<TextTrack>()
                    // "Off" is added in front only when real tracks exist, so an empty track list
                    // gives an empty options list.
                    if (trackList.isNotEmpty()) {
                        options.add(TextTrack("Off", null))
                        for (track in trackList) {
                            options.add(track)
                        }
                    }

                    val settings = textManager.getPlaybackState()
                    val languages = ArrayList<TextLanguage>()
                    for (track in options) {
                        val label = track.label ?: continue
                        // Tracks labelled "English" or "en" map to ENGLISH; any other label, "Off"
                        // included, maps to OFF, and null labels are skipped. For example, Off,
                        // English and fr give OFF, ENGLISH, OFF.
                        val language = when (label) {
                            "English" -> TextLanguage.ENGLISH
                            "Off" -> TextLanguage.OFF
                            "en" -> TextLanguage.ENGLISH
                            else -> TextLanguage.OFF
                        }
                        languages.add(language)
                    }
                    textManager.updateState(settings.copy(closedCaptionsOptionsList = languages))

                    val language = preferences.getSubtitleLanguage()
                    val newSettings = when (language) {
                        TextLanguage.ENGLISH -> {
                            // With ENGLISH preferred but no track available, the whole method
                            // returns here, leaving the selection unchanged and sending no
                            // analytics event.
                            val track = trackList.firstOrNull() ?: return
                            textManager.getPlaybackState().copy(
                                selectedClosedCaptionsOption = TextLanguage.ENGLISH,
                                selectedTextTrack = track,
                                textTrackMap = textTrackMap
                            )
                        }
                        TextLanguage.OFF -> textManager.getPlaybackState().copy(
                            selectedClosedCaptionsOption = TextLanguage.OFF,
                            textTrackMap = textTrackMap
                        )
                    }
                    textManager.updateState(newSettings)
                    // The caption analytics event is sent only when playerSettings is present, and
                    // it carries the language name in both fields.
                    val analytics = textManager.playerSettings ?: return
                    analytics.trackEvent(PlayerEvent.CaptionOption(language.name, language.name))
                    return
                }
            } else {
                textManager.updateState(
                    textManager.getPlaybackState().copy(
                        closedCaptionsOptionsList = emptyList(),
                        selectedClosedCaptionsOption = null,
                        textTrackMap = emptyMap()
                    )
                )
            }
        }
    }

    fun showControlsIfAttached() {
        // Callers such as the hold listeners can fire after detach; this check keeps showControls
        // from touching the bindings then.
        if (!isAdded) {
            return
        }
        showControls()
    }

    fun setSkipIntroEnabled(enabled: Boolean) {
        // The new skip-intro flag is saved into the arguments through bindViewConfig before the
        // markers are bound again, so the controller reads the updated config.
        bindViewConfig(viewConfig.copy(skipIntro = SkipIntroConfig(enabled)))
        markersController.bind(viewLifecycleOwner, playerController)
        if (enabled) {
            val viewModel = this.viewModel
            val video = viewModel.getCurrentPlayable()?.videoModel
            if (video != null) {
                // postValue hands the intro and recap markers over for later delivery on the main
                // thread, so observers see them after this call returns. Nothing is posted when
                // there is no current video model.
                viewModel.overlayVM.skipIntroMarkersLiveData.postValue(Pair(video.intro, video.recap))
            }
        }
    }

    fun releasePlayer() {
        val controller = playerController
        val player = controller.mediaPlayer
        if (player != null) {
            // The position is saved only if the player was playing or ready; a player that never
            // became ready leaves the stored position as it was.
            if (player.playWhenReady || controller.mediaPlayer?.playbackState == Player.STATE_READY) {
                val viewModel = controller.playbackViewModel
                // The raw player position is converted by dropping ad time, and the result is
                // stored under key_playback_position for the next start.
                val position = viewModel.convertPosition(
                    controller.mediaPlayer?.currentPosition ?: 0L,
                    { duration, adGroups -> duration.contentPositionWithoutAds(adGroups) }
                )
                viewModel.savedStateHandle["key_playback_position"] = position
            }
        }

        // Teardown order: listeners are detached first, then the player is stopped, and only then
        // are the DRM, tracker, session and subscription resources cleared and the player
        // released.
        controller.mediaPlayer?.removeListener(controller.playerListener)
        val oldPlayer = controller.mediaPlayer
        if (oldPlayer != null) {
            oldPlayer.stop()
            val drmHelper = oldPlayer.drmHelper
            drmHelper.drmCallback?.clearAllKeyRequestProperties()
            drmHelper.disposables.clear()
            drmHelper.exoPlayer.analyticsCollector.removeListener(drmHelper.analyticsListener)
            oldPlayer.positionTracker.buffer.clear()
            oldPlayer.scrubHandler.buffer.clear()
            oldPlayer.session?.fireStop()
            oldPlayer.session?.removeAdapter(true)
            oldPlayer.session = null
            oldPlayer.disposables.clear()
            oldPlayer.release()
        }
        // onReady becomes a no-op and mediaPlayer and mediaSource become null, so onResume's null
        // check builds a fresh player next time.
        controller.onReady = NoOpInvalidation
        controller.mediaPlayer = null
        controller.mediaSource = null
        controller.disposables.clear()

        val playerView = binding.playerView
        // The view is paused and detached from the player last, with the track listener removed,
        // after the player itself has been released.
        playerView.onPause()
        playerView.player?.removeListener(tracksListener)
        playerView.player = null
    }

    fun selectDefaultTracks() {
        val player = playerController.mediaPlayer ?: return

        val viewModel = multiViewVM
        val videoID = videoId
        // Subtitles show when ENGLISH is selected in the tray, unless this video is not the
        // selected one while the layout is PIP. A non-selected video in a non-PIP layout still
        // shows them.
        val showSubtitles = if (viewModel.getPlayerUiState().trayUiState.selectedClosedCaptionsOption == TextLanguage.ENGLISH) {
            val state = viewModel.getMultiViewState()
            !(!(state.selectedVideo?.id == videoID.id) && state.selectedMultiLayout == ViewMode.PIP)
        } else {
            false
        }
        // Matches a track by its language code "en" or "English"; when neither is found, null is
        // passed and subtitles are turned off.
        val englishTrack = player.getSubtitleTracks().firstOrNull {
            it.language == "en" || it.language == "English"
        }
        player.setSubtitleLanguage(if (showSubtitles) englishTrack else null)

        val viewModel1 = multiViewVM
        val videoID1 = this.videoId
        // Only the selected video uses the tray's quality; every other container falls back to SD.
        // Resolution.valueOf requires the quality's name to match a Resolution constant exactly
        // and throws otherwise.
        var quality: VideoQuality? = viewModel1.getPlayerUiState().trayUiState.selectedQualityOption
        if (!(viewModel1.getMultiViewState().selectedVideo?.id == videoID1.id)) {
            quality = null
        }
        player.setMaxResolution(Resolution.valueOf((quality ?: VideoQuality.SD).name))

        val viewModel3 = multiViewVM
        val videoID3 = this.videoId
        // The tray's audio track applies only to the selected video; other containers pass null.
        var audioTrack = viewModel3.getPlayerUiState().trayUiState.selectedAudioTrack
        if (audioTrack == null || !(viewModel3.getMultiViewState().selectedVideo?.id == videoID3.id)) {
            audioTrack = null
        }
        val audioGroups = player.currentTracks.groups.filter { it.type == C.TRACK_TYPE_AUDIO }
        // Each audio group is matched by the sample mime type of its first format against the
        // chosen track's mime type.
        val group = audioGroups.firstOrNull {
            it.mediaTrackGroup.getFormat(0).sampleMimeType == audioTrack?.mimeType
        }?.mediaTrackGroup
        // Pins the first track of the matched group through a track-selection override; when no
        // group matches, the current parameters stay unchanged.
        if (group != null) {
            val exoPlayer = player
            exoPlayer.trackSelectionParameters = exoPlayer.trackSelectionParameters.buildUpon()
                .setOverrideForType(TrackSelectionOverride(group, 0))
                .build()
        }
    }

    fun applyViewConfigFor(state: ViewState) {
        // If the video is not found in the state, index 0 is used, and a missing overlay config
        // keeps the config the fragment already has.
        val index = state.indexOfVideo(videoId) ?: 0
        val config = multiViewVM.getOverlayInfo(index)
        bindViewConfig(config ?: viewConfig)
    }

    fun bindViewConfig(config: ViewConfig) {
        // Pushes each part of the config into the helpers that hold their own copy, then reapplies
        // sizes and visibility. Any helper not created yet is created here.
        markersController.markersViewConfig = config.skipIntro
        upNextViewHelper.viewConfig = config
        stillWatchingHelper.stillWatchingViewConfig = config.stillWatching
        classificationHandlerLazy.value.classificationViewConfig = config.classification
        timeBarHelper.bifViewConfig = config.timeBar
        bindingController.topControlContainer.visibility = View.VISIBLE
        applyControlsSize(config.playerControls)
        applyControlsVisibility(config.playerControls)
        // Writing the config back into the arguments is what makes the viewConfig getter return it
        // from now on.
        arguments?.putParcelable("arg_view_config", config)
    }

    fun updateSelectionOverlay(
        isSelected: Boolean,
        position: Int = -1,
        isFocused: Boolean = false,
        showBorder: Boolean = false
    ) {
        val viewMode = multiViewVM.getMultiViewState().selectedMultiLayout
        // A container that is neither selected nor bordered keeps its overlay visible but fully
        // transparent. The alpha is set with a zero-duration animation, which also replaces any
        // fade already running.
        if (!isSelected && !showBorder) {
            val overlay = binding.selectionOverlay
            overlay.visibility = View.VISIBLE
            overlay.binding.playerTopContainer.visibility = View.GONE
            overlay.animate().setDuration(0L).alpha(0f).start()
        } else {
            binding.selectionOverlay.updateSelection(position, viewMode, isFocused, showBorder)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Only phones update the up-next title: it shows when up-next is shown and the device is
        // in landscape.
        if (!UiUtils.isTablet(requireContext())) {
            val upNextModel = viewModel.overlayVM
            upNextModel.currentMedia = playerController
            val showTitle = upNextStateListener.state == UpNextState.UP_NEXT_SHOWN
            bindingUpNextView.upNextVideoTitleText.visibility =
                if (showTitle && UiUtils.isLandscape(requireContext())) View.VISIBLE else View.GONE
        }
        // The view config is reapplied for the new configuration before the framework's handling
        // runs.
        applyViewConfigFor(multiViewVM.getMultiViewState())
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens only when the application context is a PlayerComponentProvider;
        // otherwise the @Inject fields stay unset.
        val applicationContext = requireActivity().applicationContext
        val provider = applicationContext as? PlayerComponentProvider
        provider?.playerComponent()?.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMobilePlaybackBinding.inflate(inflater, container, false)
        // The up-next and controls bindings wrap views that sit inside the main binding, so the
        // main binding must be inflated first.
        bindingUpNextView = UpNextViewBinding.bind(binding.layoutUpNext)
        bindingController = PlaybackCustomControlsBinding.bind(
            binding.root.findViewById(R.id.exo_custom_controls)
        )
        return binding.root
    }

    override fun onDestroyView() {
        // Only this fragment's own subscriptions are cleared here; the player's subscriptions
        // belong to releasePlayer.
        disposables.clear()
        // The controller may still be animating (the player removed while casting): its visibility no longer reaches here.
        view?.findViewById<com.google.android.exoplayer2.ui.StyledPlayerView>(R.id.player_view)?.setControllerVisibilityListener(null as com.google.android.exoplayer2.ui.StyledPlayerView.ControllerVisibilityListener?)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // The picture-in-picture state is recorded first, so onResume knows whether the player was
        // kept running.
        viewModel.isPipMode = PlayerUi.isInPipMode(activity)
        // In picture-in-picture the player keeps playing through the pause, and only onStop
        // releases it.
        if (!viewModel.isPipMode) {
            releasePlayer()
        }
    }

    override fun onResume() {
        super.onResume()
        // After picture-in-picture the player was never released, so nothing is rebuilt; the flag
        // is cleared at the end either way.
        if (!viewModel.isPipMode) {
            val controller = playerController
            val context = requireContext()
            // A new player is built when either the player or the media source is missing. It gets
            // the analytics view model only if error reporting is enabled, and the DRM view model
            // only if the current video is DRM-protected.
            if (controller.mediaPlayer == null || controller.mediaSource == null) {
                val viewModel = controller.playbackViewModel
                val analyticsViewModel = if (!viewModel.isErrorReportingEnabled()) null else viewModel
                val viewModel1 = controller.playbackViewModel
                val drmViewModel = if (viewModel1.getCurrentPlayable()?.videoModel?.isDrmProtected != true) null else viewModel1
                val settings = PlayerSettings(context, ExoplayerSettingConfig())
                controller.mediaPlayer = StreamotionPlayer(context, analyticsViewModel, drmViewModel, settings)
            }
            val player = controller.mediaPlayer
            if (player != null) {
                val mediaSource = controller.mediaSource
                // Prepare runs only when a media source exists; without one, the player is created
                // and attached but does not load anything.
                if (mediaSource != null) {
                    player.setMediaSource(mediaSource)
                    player.prepare()
                }
                // The cap on resolution follows the view model's video quality, whose name must
                // match a Resolution constant.
                player.setMaxResolution(Resolution.valueOf(controller.playbackViewModel.getVideoQuality().name))
                player.addListener(controller.playerListener)
                val onInvalidation = controller.onReady
                // Throttled player events are validated on the player's scheduler. Errors go to an
                // empty consumer, and the subscription is tied to the player's own disposables,
                // which releasePlayer clears.
                val validation = player.throttledEvents
                    .subscribeOn(player.scheduler)
                    .observeOn(player.scheduler)
                    .subscribe(ValidationObserver(0, player, onInvalidation), Callbacks.emptyConsumer(), Callbacks.EMPTY_ACTION)
                player.disposables.add(validation)
            }
            // Refresh the progress views every 200ms.
            val progressUpdates = EventStream.interval(0L, 200L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(ProgressTicker(controller, 3), Callbacks.ON_ERROR_MISSING, Callbacks.EMPTY_ACTION)
            controller.disposables.add(progressUpdates)
            scrubListener?.let { controller.playerControls.timeBar.removeListener(it) }
            val newScrubListener = TimeBarScrubListener(controller)
            scrubListener = newScrubListener
            controller.playerControls.timeBar.addListener(newScrubListener)

            // The ad tracker's subscription, ad groups and set of handled breaks are reset, so ad
            // breaks are tracked again from scratch for the rebuilt player.
            val adTracker: AdTracker = controller.playbackViewModel.adVM
            adTracker.disposableContainer.remove(adTracker.adDisposable)
            adTracker.setAdGroups(null)
            adTracker.handledAdBreaks = LinkedHashSet()

            val playerView = binding.playerView
            // The view is attached to the player before the track listener is added and onReady is
            // set, so track changes and readiness reach this fragment.
            playerView.player = controller.mediaPlayer
            playerView.onResume()
            controller.mediaPlayer?.addListener(tracksListener)
            controller.onReady = ReleaseVideoLambda(this)
        }
        // Cleared on every resume, so a later pause measures picture-in-picture again.
        viewModel.isPipMode = false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onStart() {
        super.onStart()
        // The video is loaded again on every start, using the view model's current id when one
        // exists.
        loadVideo(videoId)
        binding.layoutRoot.onInterceptTouchListener = slideTouchListener
        // The cast button is set up only when the host listener is a PlayerFragment exposing cast
        // callbacks.
        val castHelper = (playbackEventListener as? PlayerFragment)?.castCallbacks
        if (castHelper != null) {
            castHelper.setupCastButton(bindingController.topControlContainer.binding.exoCastButton as androidx.mediarouter.app.MediaRouteButton)
        }
        binding.selectionOverlay.setOnTouchListener(SelectionTouchListener(this))
        val miveVanManager = viewModel.miveVanVM
        val pendingVideoId = miveVanManager.currentVideoId
        // A key-moments video that was pending when the fragment stopped is loaded again.
        if (pendingVideoId != null) {
            miveVanManager.loadVideo(pendingVideoId)
        }
    }

    override fun onStop() {
        // onStop always releases the player, including after picture-in-picture, and disposes the
        // key-moments progress subscription.
        viewModel.isPipMode = false
        releasePlayer()
        val subscription = viewModel.miveVanVM.progressDisposable
        if (subscription != null) {
            subscription.dispose()
        }
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The screen stays on for as long as this view is attached.
        view.keepScreenOn = true

        // The root layout intercepts touches only while the up-next countdown text is visible.
        binding.playbackFragRoot.interceptCondition = {
            bindingUpNextView.upNextTimerText.visibility == View.VISIBLE
        }
        applyControlsSize(viewConfig.playerControls)

        // Embedded subtitle styles are ignored so that captionStyle and a fixed 16 sp size always
        // apply.
        binding.playerView.subtitleView?.setApplyEmbeddedStyles(false)
        binding.playerView.subtitleView?.setStyle(captionStyle)
        binding.playerView.subtitleView?.setFixedTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)

        val viewModel = this.viewModel
        // Each view creation seeds the saved position from the argument; releasePlayer overwrites
        // it later with the live position.
        val resumePosition = (Extensions.argument(this, "arg_resume_position") as Number).toLong()
        viewModel.savedStateHandle["key_playback_position"] = resumePosition

        viewModel.playerStateData.observe(viewLifecycleOwner, ControlsStateObserver(this, 2))
        viewModel.errorData.observe(viewLifecycleOwner, ErrorObserver(this, 5))
        viewModel.currentVideoSource.observe(viewLifecycleOwner, UpNextDataObserver(this, 4))
        // Set here from whether the host has an up-next overlay; applyControlsVisibility later in
        // this method overwrites it with the config's value.
        viewModel.isUpNextEnabled = selectionOverlay != null
        multiViewVM.viewStateLiveData.observe(viewLifecycleOwner, ObserverDispatcher2(this, 1))
        multiViewVM.multiViewStateLiveData.observe(viewLifecycleOwner, MultiViewStateObserver(this, 1))
        multiViewVM.playerUiStateLiveData.observe(viewLifecycleOwner, PlayerEventObserver(this))
        viewModel.navigationData.observe(viewLifecycleOwner, PlaybackSpeedObserver(this, 3))
        viewModel.playbackUiStateData.observe(viewLifecycleOwner, UiStateObserver(this, 1))
        playerUiState.observe(viewLifecycleOwner, PlayerUiStateObserver(this, 3))

        val multiViewUiState = multiViewVM.playerUiStateLiveData
        val mapper = MultiViewStateMapper(0)
        val mappedState = MediatorLiveData<Any?>()
        // Every multiview UI state passes through the mapper before its observer sees it.
        mappedState.addSource(multiViewUiState) { mappedState.value = mapper(it) }
        androidx.lifecycle.e0_2.j(mappedState).observe(viewLifecycleOwner, LiveStateObserver(this, 2))

        viewModel.adVM.adsAvailableData.observe(viewLifecycleOwner, AdEventObserver(this, 2))
        viewModel.overlayVM.prolongedPauseEvents.observe(viewLifecycleOwner, StillWatchingObserver(this, 3))

        val upNextHelper = upNextViewHelper
        val upNextOwner = viewLifecycleOwner
        val upNextListeners = UpNextListeners(videoSelectedListener, upNextStateListener)
        val backListener = backPressListener
        val upNextController = playerController
        bindingController.exoNextUp.visibility = View.GONE
        // Up-next is wired only when a video repository exists and either the settings enable
        // up-next or the controls force it; otherwise exoNextUp stays hidden.
        if (upNextHelper.overlayVm.videoRepository != null) {
            val config = upNextHelper.viewConfig
            if (config.settings.upNextEnabled || config.playerControls.forceUpNext) {
                upNextOwner.lifecycle.addObserver(upNextHelper)
                upNextHelper.upNextData = upNextController
                upNextHelper.upNextListener = upNextListeners
                val upNextModel = upNextHelper.overlayVm
                upNextModel.currentMedia = upNextController
                upNextModel.nextVideoLive.observe(upNextOwner, ObserverDispatcher2(upNextHelper, 2))
                upNextHelper.overlayVm.upNextCountdown.observe(upNextOwner, upNextHelper.countdownListener)
                // At the countdown's end the next video plays (ViewStateObserver's up-next kind).
                upNextHelper.overlayVm.transitionLive.observe(upNextOwner, UpNextDataObserver(upNextHelper, 5))
                val upNextView = upNextHelper.upNextView
                val backAction = UpNextPlayAction(backListener, upNextHelper)
                upNextView.binding.upNextBackBtn.setOnClickListener(ActionClickListener(1, backAction))
                val upNextView1 = upNextHelper.upNextView
                val selectAction = UpNextDismissAction(upNextHelper)
                upNextView1.binding.returnToCreditText.setOnClickListener(ActionClickListener(1, selectAction))
            }
        }

        val stillWatching = stillWatchingHelper
        val stillWatchingOwner = viewLifecycleOwner
        val stillWatchingController = playerController
        // Still-watching is wired only when a marker repository exists and the config enables it.
        if (stillWatching.overlayVMHelper.markerRepository != null && stillWatching.stillWatchingViewConfig.enabled) {
            stillWatchingOwner.lifecycle.addObserver(stillWatching)
            stillWatching.stillWatchingData = stillWatchingController
            stillWatching.stillWatchingView.setOnContinueListener(
                StillWatchingContinueAction(stillWatching, stillWatchingController)
            )
            val upNextModel = stillWatching.overlayVMHelper
            upNextModel.currentMedia = stillWatchingController
            upNextModel.stillWatchingEvents.observe(stillWatchingOwner, stillWatching.stillWatchingObserver)
        }

        markersController.bind(viewLifecycleOwner, playerController)

        val miveVan = miveVanHelper
        Extensions.setComposeContent(
            bindingController.miveVanView,
            composableLambdaInstance(-985533178, true, MiveVanContent(miveVan))
        )

        val controls = bindingController
        // The position view reads through a binder on this fragment rather than through the player
        // directly.
        controls.exoCustomPosition.player = PositionPlayerBinder(this)
        controls.exoFullscreenBtn.setOnClickListener(ActionClickListener(0, this))
        binding.adFullscreenBtn.setOnClickListener(AdFullscreenClick(this, 4))
        val skipBackward = controls.exoSkipBackward
        skipBackward.setOnClickListener(SkipBackwardClick(this, 3))
        // Each skip button takes a click listener for single taps and the hold listener for
        // repeated seeking.
        skipBackward.setOnTouchListener(seekBackwardHoldListener)
        val skipForward = controls.exoSkipForward
        skipForward.setOnClickListener(SkipForwardClick(this, 3))
        skipForward.setOnTouchListener(seekForwardHoldListener)
        controls.enterMiveVan.setOnClickListener(EnterMiveVanClick(this, 3))
        controls.exitMiveVan.setOnClickListener(ExitKeyMomentsClick(this, 4))
        controls.exoRelatedVideosBtn.setOnClickListener(RelatedVideosClick(this, 6))
        controls.topControlContainer.binding.exoAudioSettings.setOnClickListener(AudioSettingsClick(this, 5))
        controls.topControlContainer.binding.exoBackBtn.setOnClickListener(BackButtonClick(this, 3))
        binding.selectionOverlay.settingButton.setOnClickListener(PlayerClickListener(1, this))
        binding.selectionOverlay.backButton.setOnClickListener(OverlayBackClick(this, 1))
        controls.exoLive.setOnClickListener(LiveButtonClick(this, 1))
        binding.playerView.setControllerVisibilityListener(PlayerControllerVisibilityListener(this))
        controls.exoCustomProgress.addListener(ScrubStartListener(this))
        binding.selectionOverlay.onDoubleTapListener = MultiviewRefreshAction(this)
        binding.playbackFragRoot.onDoubleTapListener = MultiviewRefreshRetry(this)
        bindingController.exoSpeed.setOnClickListener(SpeedClick(this, 2))
        bindingController.nextAlveVio.setOnClickListener(NextKeyMomentClick(this, 2))
        bindingController.previousAlveVio.setOnClickListener(PreviousKeyMomentClick(this, 2))
        // Runs after all listeners are set, so visibility reflects the initial config; it also
        // sets isUpNextEnabled from that config.
        applyControlsVisibility(viewConfig.playerControls)

        val uiState = playerUiState
        // Each source fills one slot of the playerUiState Triple through its own observer.
        uiState.addSource(viewModel.playbackUiStateData, UiStateSourceObserver(this, 3))
        uiState.addSource(multiViewVM.playerUiStateLiveData, MultiViewStateSourceObserver(this, 1))
        uiState.addSource(viewModel.playerStateData, ControlsStateSourceObserver(this, 2))

        Extensions.setComposeContent(
            bindingController.miveVanRevealModes,
            composableLambdaInstance(-985592429, true, MiveVanOverlayContent(this))
        )

        binding.adPlay.setOnClickListener(PlayerClickListener(0, this))
        binding.adPause.setOnClickListener(AdPauseClick(this, 1))
        // The ad progress bar only displays progress and cannot be scrubbed.
        binding.adProgress.isEnabled = false
        binding.adLayout.setOnClickListener(AdLayoutClick(this, 1))
    }

    fun applyControlsVisibility(config: ControlsConfig) {
        val controls = bindingController
        val topControls = controls.topControlContainer.binding
        val showBackButton = config.showBackButton
        Extensions.setGone(topControls.exoBackBtn, !showBackButton)
        // The audio settings button is hidden when the config disables it, or when the tray has no
        // audio options yet.
        Extensions.setGone(topControls.exoAudioSettings, !config.showAudioSettings || multiViewVM.getPlayerUiState().trayUiState.audioOptionList.isEmpty())
        Extensions.setGone(topControls.videoTitleTextView, !config.showTitle)
        Extensions.setGone(controls.exoSkipBackward, !config.showSkipButtons)
        Extensions.setGone(controls.exoSkipForward, !config.showSkipButtons)
        Extensions.setGone(controls.exoCustomProgress, !config.showProgress)
        Extensions.setGone(controls.videoControlTimeContainer, !config.showTimeContainer)
        Extensions.setGone(controls.exoFullscreenBtn, !config.showFullscreen)
        Extensions.setGone(binding.adFullscreenBtn, !config.showFullscreen)
        Extensions.setGone(binding.adCastBtn, !config.showAdCast)

        // The live button needs a live stream, a known positive duration, and config.showLive; an
        // unknown duration reads as a non-positive value and hides it.
        val isLiveWithDuration = if (playerController.isLive()) {
            val player = binding.playerView.player
            (player?.duration ?: 0L) > 0L
        } else {
            false
        }
        Extensions.setGone(controls.exoLive, !(config.showLive && isLiveWithDuration))

        Extensions.setVisibleIf(topControls.exoCastButton, ControllerVisibilityCondition(config, this))
        Extensions.setVisibleIf(controls.exoNextUp, UpNextVisibilityCondition(config, this))
        Extensions.setVisibleIf(controls.exoRelatedVideosBtn, PlayerShowCondition(this))
        Extensions.setVisibleIf(controls.exoLiveTimeDivider, LiveControlsHiddenCondition(controls))
        Extensions.setVisibleIf(topControls.exoCastSettingsDivider, CastButtonHiddenCondition(controls))
        Extensions.setVisibleIf(controls.nextUpAndFullScreenDivider, FullscreenButtonHiddenCondition(controls))
        Extensions.setVisibleIf(controls.speedControlsLayout, DeviceCapabilityCondition(config, this))
        // The config's value replaces whatever onViewCreated set from the host's overlay.
        viewModel.isUpNextEnabled = config.isUpNextEnabled
    }

    /** Lays the player out again after a multiview state change (PlayerStateHandler). */
    fun updateLayout() {
        binding.playerView.requestLayout()
    }

    fun setControlsTouchEnabled(enabled: Boolean) {
        // Calls scheduled through Delays can arrive after detach; in that case this returns
        // without touching the bindings.
        if (!isAdded) {
            return
        }

        val controls = bindingController
        val topControls = controls.topControlContainer.binding
        // Every listed control gets a fresh ControlTouchListener carrying the enabled flag,
        // replacing the touch listener it had before.
        setTouchIntercept(topControls.exoBackBtn, enabled)
        setTouchIntercept(topControls.exoAudioSettings, enabled)
        setTouchIntercept(topControls.exoCastButton, enabled)
        for (icon in viewsToHide.value) {
            setTouchIntercept(icon, enabled)
        }
        setTouchIntercept(controls.exoCustomProgress, enabled)
        setTouchIntercept(controls.enterMiveVan, enabled)
        setTouchIntercept(controls.exoLive, enabled)
        setTouchIntercept(controls.exoSpeed, enabled)
        setTouchIntercept(controls.exoRelatedVideosBtn, enabled)
        setTouchIntercept(controls.exoNextUp, enabled)
        setTouchIntercept(controls.exoFullscreenBtn, enabled)
    }

    /**
     * Always 16:9, whatever the content being played.
     */
    fun getAspectRatio(): Rational = Rational(16, 9)

    override fun getDurationView(): TextView = durationTextView

    override fun getTimeBar(): TimeBar = timeBarView

    override fun getPositionView(): TextView = progressTextView

    /**
     * Compared with the multiview selectedVideoIndex in updateTracks to decide muting; the
     * argument must be present or the cast throws.
     */
    val containerIndex: Int
        get() = (Extensions.argument(this, "arg_container_index") as Number).toInt()

    /**
     * Read from the arguments on every access, so it reflects the latest bindViewConfig call.
     */
    val viewConfig: ViewConfig
        get() = Extensions.argument(this, "arg_view_config") as ViewConfig

    companion object {
        /**
         * The config supplier is invoked once, here; the result is stored in the arguments and
         * later calls never invoke it again.
         */
        fun newInstance(
            videoID: VideoId,
            resumePosition: Long,
            containerIndex: Int,
            config: () -> ViewConfig
        ): PlaybackFragment {
            val bundle = Bundle()
            bundle.putParcelable("arg_asset_id", videoID)
            bundle.putLong("arg_resume_position", resumePosition)
            bundle.putInt("arg_container_index", containerIndex)
            bundle.putParcelable("arg_view_config", config())
            val fragment = PlaybackFragment()
            fragment.arguments = bundle
            return fragment
        }

        @SuppressLint("ClickableViewAccessibility")
        fun setTouchIntercept(view: View, enabled: Boolean) {
            // Used by setControlsTouchEnabled for each control; a view keeps only the most recent
            // touch listener set on it.
            view.setOnTouchListener(ControlTouchListener(enabled))
        }
    }
}

/**
 * Whether the player runs in picture-in-picture. Kept in the view model's saved state, so it
 * outlives this fragment's view.
 */
var PlaybackVM.isPipMode: Boolean
    get() = savedStateHandle["key_pip_mode"] ?: false
    set(value) {
        // A missing key reads as false, so a fresh view model starts outside picture-in-picture.
        savedStateHandle["key_pip_mode"] = value
    }

/**
 * Whether up-next may show for this player: set from the host's up-next content and the controls
 * config, read by the next-up button's visibility condition.
 */
var PlaybackVM.isUpNextEnabled: Boolean
    get() = savedStateHandle["key_up_next_enabled"] ?: false
    set(value) {
        // Written from onViewCreated and from each applyControlsVisibility call; the last write
        // wins, and a missing key reads as false.
        savedStateHandle["key_up_next_enabled"] = value
    }
