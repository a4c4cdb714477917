/*
 * Hosts the mobile video player screen. It puts one of three things into the player container: a
 * local PlaybackFragment, a StandalonePlayerFragment in multi-view, or a cast view while casting.
 * It also adds the related-video tray and, for live content, a HUD panel, and follows the view
 * model's LiveData streams through small observer objects that receive this fragment. Tray
 * selections go to onRelatedVideoSelected, which either starts the video or edits the multi-view
 * asset list kept by the view model. The attached playback fragment is held both in a field and in
 * playbackFragmentData, and the analytics stats listener moves from the old player to the new one
 * on each attach. Injection in onCreate must finish before viewModel is first read, because its
 * lazy initializer uses the injected factory.
 */
package app.pip

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.provider.Settings
import android.transition.AutoTransition
import android.transition.Transition
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.compose.runtime.Composable
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.e0_2
import androidx.lifecycle.MutableLiveData
import app.castsession.CastSessionObserver
import config.ViewConfig
import app.consumers.VideoQualityConsumer
import app.content.model2.ContentReference
import app.content.model2.PlaybackModel
import app.content.model2.PlayerIDModel
import app.content.model2.VideoLayout
import app.content.model.VideoSelection
import app.di.PlayerComponentProvider
import app.ui.util.isLandscape
import app.errors.VideoQualityErrorConsumer
import extensions.Extensions
import app.slide.OrientationListener
import app.pip.PlayerTouchListener
import app.slide.SlidingGestureListener
import app.home.ObserverDispatcher
import app.host.PlayerHostActivity
import app.mivevan.EventModel
import app.listener.ActionHandler
import app.loading.LoadingStateObserver
import app.main.MultiActionHandler
import app.playback.ResultMapper
import video.track.VideoTrack
import app.multiview.MultiAsset
import app.multiview.hasEmptyItem
import app.multiview.indexOfVideo
import app.multiview.isLayoutFull
import app.multiview.isMultiView
import app.multiview.videoIds
import app.playback2.PlaybackFragment
import app.playback2.PlaybackSessionListener
import app.playback2.UpNextContentClickAction as UpNextSelectionAction
import app.content.model2.NextVideoModel
import app.content.model2.Timestamped
import androidx.compose.runtime.Composer
import app.playback2.UpNextTileView
import app.playback.ui.CastCallbacks
import app.playback.ui.CastListener
import app.playback.ui.PlayerContainerView
import app.playback.vm.PlaybackVMFactory
import app.playback.ui.PlaybackErrorUIModel
import player.ui.OverlayViewFactory
import app.player.PlaybackStatsReporter
import app.player.PlayerComposables
import player.ui.PlayerViewListener
import app.settings.FragmentClickHandler
import app.standalone.StandalonePlayerFragment
import app.stats.PlaybackStatsCallback
import app.tray.VideoContentUIModel
import app.tray.VideoTileViewHolderFactory
import app.tray2.MultiViewTrayFragment
import app.ui.effects.InfoPanelFragment
import dimens.DimensionHelpers
import app.ui.util.FragmentViewModelFactory
import au.com.velsarex.ares.R
import au.com.velsarex.player.common.multi.SplitviewButton
import au.com.velsarex.player.common.playback.viewmodel.PlaybackVM
import au.com.velsarex.player.mobile.databinding.FragmentMobileVideoPlayerBinding
import au.com.velsarex.utils.extensions.viewLifecycleAwareProperty
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.analytics.PlaybackStats
import com.google.android.exoplayer2.analytics.PlaybackStatsListener
import com.google.android.material.snackbar.Snackbar
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Implements the cast, composables and playback-session callbacks that the playback screen calls
 * back into; the tracing interface's setter is left empty.
 */
@Instrumented
class PlayerFragment : Fragment(), CastListener, PlayerComposables, PlaybackSessionListener, TraceFieldInterface {

    /**
     * Assigned in onCreateView; its delegate ties the value to the view lifecycle, so it is meant
     * to be read only while the fragment's view exists.
     */
    var binding: FragmentMobileVideoPlayerBinding by viewLifecycleAwareProperty()

    /**
     * showVideo and onRelatedVideoSelected reach the cast device through castCallbacks; until this
     * is called, those cast calls are skipped by the null-safe operator.
     */
    fun attachCastPresenter(listener: CastCallbacks) {
        castCallbacks = listener
    }

    /**
     * Wrapper around the cast view, created in showVideo's casting path; both non-cast paths
     * detach it from its parent before replacing the child fragment.
     */
    var playerContainer: PlayerContainerView? = null

    /**
     * Set in showVideo's local path and in onPlaybackFragmentAttached; cleared to null at the
     * start of every showVideo.
     */
    var playbackFragment: PlaybackFragment? = null

    var playerViewListener: PlayerViewListener? = null

    var castCallbacks: CastCallbacks? = null

    var playbackStatsListener: PlaybackStatsReporter? = null

    /**
     * Injected in onCreate; backs viewModel and is also handed to the StandalonePlayerFragment
     * built in multi-view.
     */
    @Inject
    lateinit var videoPlayerVMFactory: ViewModelProviderFactory

    @Inject
    lateinit var viewModelFactory: PlaybackVMFactory

    override fun _nr_setTrace(trace: Trace?) {
    }

    /**
     * The tray is told to load the new id only outside multi-view, or in multi-view when no slot
     * is selected. With a selected slot in multi-view, only the listener and the cast overlay
     * below react.
     */
    override fun onPlayerIdChanged(playerID: PlayerIDModel) {
        val vm = viewModel
        if (!vm.getMultiViewState().isMultiView() || vm.getMultiViewState().selectedVideoIndex == null) {
            val videoID = playerID.videoID
            vm.trayViewModel.loadVideo(playerID, true)
            // Swaps the entry at selectedVideoIndex only if it is a video matching the old
            // selection. For example, [Video(A), Placeholder] with index 0, selection A and new id
            // B becomes [Video(B), Placeholder] with selection B; if no entry matches, only
            // selectedVideo changes.
            if (!vm.getMultiViewState().isMultiView()) {
                // Swap the current main video for the newly selected one
                val assets = vm.getMultiViewState().multiAssetList.mapIndexed { index, asset ->
                    if (asset is MultiAsset.Video && index == vm.getMultiViewState().selectedVideoIndex &&
                        asset.matchesVideo(vm.getMultiViewState().selectedVideo)
                    ) {
                        MultiAsset.Video(videoID)
                    } else {
                        asset
                    }
                }
                vm.setMultiViewState(vm.getMultiViewState().copy(multiAssetList = assets, selectedVideo = videoID))
            }
        }
        // Runs on every call, including when the multi-view state was left untouched.
        playerViewListener?.onShow(playerID)

        // While casting, the overlay stream is pushed the slow-reveal event so the cast view's
        // overlay reacts to the new video.
        if (viewModel.isCasting()) {
            viewModel.overlayLiveData.value = EventModel.SLOW_REVEAL
        }
    }

    /**
     * Wraps the id with null middle fields and a true captions flag, so tray loading and listener
     * calls take the same path as a player-id change.
     */
    override fun playVideo(videoID: ContentReference) {
        onPlayerIdChanged(PlayerIDModel(videoID, null, null, true))
    }


    override fun onPlaybackStats(playbackStats: PlaybackStats) {
        playbackStatsListener?.onPlaybackStats(playbackStats)
    }

    /**
     * A new playable is reported as the player for its content having stopped, which reaches
     * playerViewListener.onHide with the content's own captions flag.
     */
    override fun onPlaybackModelChanged(playbackModel: PlaybackModel) {
        onPlayerStopped(PlayerIDModel(playbackModel.contentModel.id, null, null, playbackModel.contentModel.hasCaptions))
    }

    override fun onPlaybackFragmentAttached(playbackFragment: PlaybackFragment) {
        // The shared stats listener is removed from the previous player before the field is
        // replaced, so stats are never reported from two players at once.
        this.playbackFragment?.playerController?.mediaPlayer?.removeAnalyticsListener(statsListener)
        this.playbackFragment = playbackFragment
        playbackFragment.playerController.mediaPlayer?.addAnalyticsListener(statsListener)
        // Posting the fragment lets the two derived streams observed in onViewCreated follow each
        // newly attached player.
        playbackFragmentData.value = playbackFragment

        // Re-announces the currently selected video to the listener, since the new fragment
        // replaces whatever was shown.
        viewModel.getMultiViewState().selectedVideo?.let {
            playerViewListener?.onShow(PlayerIDModel(it, null, null, true))
        }

        // If the new fragment already has a playable, it is forwarded at once instead of waiting
        // for the next change.
        this.playbackFragment?.viewModel?.getCurrentPlayable()?.let {
            onPlaybackModelChanged(it)
        }

        (activity as? PlayerHostActivity)?.let {
            // Both host actions are bound to this fragment and the newly attached playback
            // fragment, so they are replaced on every attach; onDestroyView clears the interaction
            // listener.
            it.setInteractionListener(PlaybackResetAction(this, playbackFragment))
            it.setBackPressListener(MiveVanAction(this, playbackFragment))
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Only landscape turns fullscreen on; portrait and any other orientation value turn it
        // off.
        val isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        viewModel.setFullscreen(isLandscape)
    }

    /**
     * Tile binder that ignores every bind call; one instance is shared by both tray fragments
     * through tileListener.
     */
    class SilentTileListener : VideoTileViewHolderFactory {
        override fun bind(model: VideoContentUIModel) {
            // ignore
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts here, and each traced lifecycle method pairs enterMethod with exitMethod.
        TraceMachine.startTracing("MobilePlayerFragment");
        TraceMachine.enterMethod(null, "MobilePlayerFragment#onCreate", null);

        // Injection follows super.onCreate; it must complete before viewModel or playbackViewModel
        // is first read, because their lazy initializers use the injected factories.
        super.onCreate(savedInstanceState)
        (activity?.applicationContext as? PlayerComponentProvider)?.playerComponent()?.inject(this)

        TraceMachine.exitMethod();
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        TraceMachine.enterMethod(null, "MobilePlayerFragment#onCreateView", null);

        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = FragmentMobileVideoPlayerBinding.inflate(inflater, container, false)

        val root = binding.root
        TraceMachine.exitMethod();
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        (activity as? PlayerHostActivity)?.clearInteractionListener()
        // Disposes the media-session subscription if one was stored; observers tied to
        // viewLifecycleOwner stop on their own.
        mediaSessionDisposable?.let { it.dispose() }
    }

    override fun onStart() {
        super.onStart()
        // orientationListener is assigned in onViewCreated, which runs before onStart. Disabling
        // it in onStop keeps it from requesting orientation changes while the screen is not
        // visible.
        orientationListener.enable()
    }

    override fun onStop() {
        super.onStop()
        orientationListener.disable()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Touch handling is wired only when the player is visible and no handler exists yet; once
        // touchHandler is non-null, later view creations skip this block.
        if (touchHandler == null && viewModel.isPlayerVisible())  {
            if (touchHandler == null) {
                binding.playerViewContainer.interceptCondition = OrientationLockLambda(this)
                binding.playerViewContainer.onInterceptTouchListener = PlayerTouchListener(this)
            }

            // The gesture detector is fed by touchOverlay, whose lazy initializer reads binding,
            // so it can only be built after onCreateView. The resulting listener returns the
            // detector's verdict and is later reused on the cast view in showVideo.
            touchHandler = GestureDetector(requireContext(), touchOverlay).let { detector -> View.OnTouchListener { _, event -> detector.onTouchEvent(event) } }
        }
        // init video
        showVideo(Extensions.argument(this, "arg_asset_id") as ContentReference, 0L)

        // init related view
        childFragmentManager.commit {
            // The related tray is created on first access of the lazy value and added only when
            // the player is visible, under the portrait tag.
            if (viewModel.isPlayerVisible()) {
                add(
                    R.id.video_player_related_container,
                    relatedContent.value,
                    MultiViewTrayFragment.PORTRAIT_TAG
                )
            }
            // For live content the HUD container gets the fragment handed to hudController if one
            // exists, otherwise a fresh InfoPanelFragment.
            if (viewModel.isLive) {
                add(R.id.video_player_hud_content_container, hudSection.value, null)
            }
        }


        // config orientation listener
        orientationListener = AutoRotateListener(requireContext())

        binding.videoPlayerRoot.setOnClickListener(FragmentClickHandler(this, 2))

        // Every observer is bound to viewLifecycleOwner, so it stops when the view is destroyed
        // and is registered again on the next onViewCreated.
        viewModel.viewStateLiveData.observe(viewLifecycleOwner, LoadingStateObserver(this, 2))

        viewModel.expandedLiveData.observe(viewLifecycleOwner, ExpandedStateObserver(this, 0))


        viewModel.multiViewStateLiveData.observe(viewLifecycleOwner, FragmentObserver(this, 0))

        viewModel.castSessionState.observe(viewLifecycleOwner, CastSessionObserver(this, 3))

        // The initial fullscreen flag comes from the current orientation, because
        // onConfigurationChanged fires only on later changes.
        val isLandscape = requireContext().isLandscape
        viewModel.setFullscreen(isLandscape)
        // Both streams derived from playbackFragmentData react to each attach and also to the null
        // that showVideo posts before loading.
        e0_2.j(playbackFragmentData)
            .observe(viewLifecycleOwner, MultiActionHandler(this, 4))

        viewModel.overlayLiveData.observe(viewLifecycleOwner, ActionHandler(this, 1))

        e0_2.x(playbackFragmentData, ResultMapper(2))
            .observe(viewLifecycleOwner, ObserverDispatcher(this, 1))
    }

    /**
     * On each orientation update it acts only when system auto-rotate is on and the screen is not
     * casting. A pending seekEnabled flag is consumed first: with seekEnabled true, the first
     * update only resets it, and the next update restores sensor-driven orientation.
     */
    inner class AutoRotateListener(context: Context) :
        OrientationListener(context) {
        override fun onOrientationUpdated() {
            // requireActivity throws when the fragment is detached; the listener is disabled in
            // onStop.
            val context = requireActivity()
            val isAutoRotateOn = try {
                Settings.System.getInt(
                    context.contentResolver,
                    Settings.System.ACCELEROMETER_ROTATION
                ) == 1
            } catch (e: Settings.SettingNotFoundException) {
                // A missing auto-rotate setting is treated as off, so no orientation is requested.
                false
            }

            if (isAutoRotateOn) {
                if (!viewModel.isCasting()) {
                    if (viewModel.seekEnabled) {
                        viewModel.seekEnabled = false
                    } else {
                        this@PlayerFragment.activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                    }
                }
            }
        }
    }

    /**
     * Reads binding on first access, so it must first be used while the view exists; the
     * multi-view button and the bottom tray frame are kept out of the animation.
     */
    val enterTransition = lazy<Transition> {
        AutoTransition().apply {
            excludeTarget(
                binding.videoPlayerRelatedContainer.findViewById<SplitviewButton>(R.id.enter_multi_button),
                true
            )
            excludeTarget(binding.videoPlayerBottomTrayContainerFrame, true)
        }
    }

    /**
     * Animates only the bottom tray frame and reports the transition's progress to
     * FragmentTransitionListener with this fragment.
     */
    val exitTransition = lazy {
        AutoTransition().apply {
            addTarget(binding.videoPlayerBottomTrayContainerFrame)
            addListener(FragmentTransitionListener(this@PlayerFragment))
        }

    }

    /**
     * Adds the selected video to the multi-view grid, or takes it out if it is already there.
     * Outside multi-view a video that isn't shown yet is played straight away.
     */
    fun onRelatedVideoSelected(selection: VideoSelection) {
        // Starts true and is set false in every case that neither changes the grid nor starts
        // playback; false leads to the snackbar at the end.
        var isAdded = true
        // Outside multi-view, a video not yet in the asset list and not selected is played
        // directly, on the cast device when casting and otherwise in the playback fragment, and
        // the method returns without a message. An already shown video falls through to the final
        // else below, which sets isAdded to false.
        if (!viewModel.getMultiViewState().isMultiView()) {
            val state = viewModel.getMultiViewState()
            val videoID = selection.id
            val isShown = state.multiAssetList.any { it.matchesVideo(videoID) } ||
                videoID.id == state.selectedVideo?.id
            if (!isShown) {
                if (viewModel.isCasting()) {
                    castCallbacks?.loadVideo(videoID, 0L)
                    return
                }
                playbackFragment?.loadVideo(videoID)
                return
            }
        }

        val vm = viewModel
        val videoID = selection.id
        if (vm.getMultiViewState().isMultiView()) {
            val repository = vm.multiViewModel
            val hasEmptySlot = repository.multiViewState.hasEmptyItem()
            // A video counts as new when indexOfVideo gives null or a negative index.
            val isNew = repository.multiViewState.indexOfVideo(videoID)?.takeIf { it >= 0 } == null
            // Fills the first placeholder. For example, [Video(A), Placeholder, Placeholder] plus
            // B becomes [Video(A), Video(B), Placeholder], and the layout is then re-resolved.
            if (isNew && hasEmptySlot) {
                val placeholderIndex = repository.multiViewState.multiAssetList.indexOfFirst { it is MultiAsset.Placeholder }
                val assets = repository.multiViewState.multiAssetList.mapIndexed { index, asset ->
                    if (index == placeholderIndex) MultiAsset.Video(videoID) else asset
                }
                repository.setMultiViewState(repository.multiViewState.copy(multiAssetList = assets))
                if (repository.multiViewState.isMultiView()) {
                    repository.changeLayout(repository.resolveLayout(), true)
                }
            } else if (isNew && !hasEmptySlot) {
                val assets = repository.multiViewState.multiAssetList.toMutableList()
                if (!repository.multiViewState.isLayoutFull()) {
                    assets.add(MultiAsset.Video(videoID))
                    repository.setMultiViewState(repository.multiViewState.copy(multiAssetList = assets))
                    repository.changeLayout(repository.resolveLayout(), true)
                } else {
                    isAdded = false
                }
            } else if (!isNew) {
                // The last remaining video cannot be removed; that refusal shows a message
                // instead.
                if (repository.multiViewState.videoIds().size != 1) {
                    val removedIndex = repository.multiViewState.indexOfVideo(videoID)
                    val assets = repository.multiViewState.multiAssetList.mapIndexed { index, asset ->
                        if (removedIndex != null && index == removedIndex) MultiAsset.Placeholder else asset
                    }
                    val mainVideo = if (repository.multiViewState.selectedVideo == videoID) {
                        assets.filterIsInstance<MultiAsset.Video>().firstOrNull()?.video
                    } else {
                        repository.multiViewState.selectedVideo
                    }
                    val mainIndex = if (repository.multiViewState.selectedVideo == videoID) {
                        assets.indexOfFirst { it is MultiAsset.Video }
                    } else {
                        repository.multiViewState.selectedVideoIndex
                    }
                    repository.setMultiViewState(
                        repository.multiViewState.copy(multiAssetList = assets, selectedVideo = mainVideo, selectedVideoIndex = mainIndex)
                    )
                } else {
                    isAdded = false
                }
            } else {
                isAdded = false
            }
        } else {
            isAdded = false
        }

        // The maxed-out text is chosen only when the layout is full and multi-view is on; every
        // other refusal shows the same-video text.
        if (!isAdded) {
            val state = viewModel.getMultiViewState()
            Snackbar.make(
                requireView(),
                if (state.isLayoutFull() && state.isMultiView()) R.string.maxed_out_message else R.string.same_video_message,
                Snackbar.LENGTH_SHORT
            )
                .setBackgroundTint(ContextCompat.getColor(requireContext(), R.color.primary_dark))
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                .show()
        }
    }

    /**
     * Places the player above or below the visible tray, or fills the parent when no tray is shown.
     */
    fun applyPlayerConstraints(
        constraintSet: ConstraintSet,
        isTopTrayVisible: Boolean,
        isBottomTrayVisible: Boolean
    ) {
        // The "H" ratio with zero width and height makes the placeholder's height follow its width
        // at 16:9.
        constraintSet.setDimensionRatio(R.id.video_player_space_placeholder, "H,16:9")
        constraintSet.constrainHeight(R.id.video_player_space_placeholder, 0)
        constraintSet.constrainWidth(R.id.video_player_space_placeholder, 0)
        // In multi-view a visible top tray wins over a visible bottom tray; without multi-view, or
        // with neither tray visible, the player is pinned to the parent's top and bottom.
        if (isTopTrayVisible && viewModel.getMultiViewState().isMultiView()) {
            constraintSet.connect(
                R.id.player_view_container, ConstraintSet.TOP,
                R.id.video_player_top_tray_guideline, ConstraintSet.BOTTOM
            )
        } else if (isBottomTrayVisible && viewModel.getMultiViewState().isMultiView()) {
            constraintSet.connect(
                R.id.player_view_container, ConstraintSet.BOTTOM,
                R.id.video_player_bottom_tray_container_frame, ConstraintSet.TOP
            )
        } else {
            constraintSet.connect(R.id.player_view_container, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            constraintSet.connect(R.id.player_view_container, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        }
        // && binds tighter than ||, so the size is left to the constraints when no tray is visible
        // or the layout is not PIP. A fixed height is set only for PIP with a tray, for example
        // screen height in pixels minus the bottom tray's pixel height, converted through
        // fromPixels.
        if (!isTopTrayVisible && !isBottomTrayVisible || viewModel.getMultiViewState().selectedMultiLayout != VideoLayout.PIP) {
            constraintSet.constrainHeight(R.id.player_view_container, 0)
            constraintSet.constrainWidth(R.id.player_view_container, 0)
        } else {
            val trayHeightRes = if (isTopTrayVisible) R.dimen.top_tray_h else R.dimen.bottom_tray_h
            val trayHeight = DimensionHelpers.getDimenPx(trayHeightRes, requireContext())
            constraintSet.constrainHeight(
                R.id.player_view_container,
                DimensionHelpers.fromPixels(resources.displayMetrics.heightPixels - trayHeight)
            )
        }
        constraintSet.connect(R.id.player_view_container, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        constraintSet.connect(R.id.player_view_container, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        // Clears any ratio so the player's size comes only from the constraints and height set
        // above.
        constraintSet.setDimensionRatio(R.id.player_view_container, null)
        constraintSet.connect(
            R.id.video_player_hud_content_container, ConstraintSet.TOP,
            ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM
        )
    }

    /**
     * Collects every track of each video group in the current tracks, each with its selected and
     * supported flags; the list is empty when there is no media player. Nothing is requested when
     * the quality repository is null.
     */
    override fun loadVideoTracks(playbackFragment: PlaybackFragment) {
        val vm = viewModel
        val playerWrapper = playbackFragment.playerController.mediaPlayer
        val videoTracks: List<VideoTrack> = if (playerWrapper != null) {
            val tracks = ArrayList<VideoTrack>()
            val groups = playerWrapper.player.currentTracks.groups
            for (group in groups.filter { it.type == C.TRACK_TYPE_VIDEO }) {
                for (i in 0 until group.mediaTrackGroup.length) {
                    val format = group.mediaTrackGroup.getFormat(i)
                    tracks.add(with(playerWrapper) { format.toIVideoTrackInfo(group.isTrackSelected(i), group.isTrackSupported(i)) })
                }
            }
            tracks.toList()
        } else {
            emptyList()
        }

        val qualityManager = vm.trayViewModel.videoQualityVM
        val repository = qualityManager.qualityRepository
        if (repository != null) {
            // The repository's answer (RxJava 2) is bridged into the tray's RxJava 3 container.
            val qualities = io.reactivex.rxjava3.core.Single.fromPublisher(
                repository.getQualityOptions(ArrayList<Any?>(videoTracks)).toFlowable() as org.reactivestreams.Publisher<Any>
            )
            val disposable = qualities
                .subscribe(VideoQualityConsumer(qualityManager, 3), VideoQualityErrorConsumer(qualityManager, 2))
            // The subscription joins the quality view model's composite disposable, so it ends
            // when that container is cleared.
            qualityManager.compositeDisposable?.add(disposable)
        }
    }

    override fun onPlayerStopped(playerID: PlayerIDModel) {
        // Routed here by onPlaybackModelChanged as well as by the session itself.
        playerViewListener?.onHide(playerID)
    }

    override fun onError(error: Throwable) {
    }

    override fun onPlaybackFinished() {
    }

    override fun getOverlayFactory(): OverlayViewFactory {
        return overlayViewFactory
    }

    // The player's host may replace it with its own (BingeVideoPlayerActivity does).
    var overlayViewFactory: OverlayViewFactory = object : OverlayViewFactory {
        override fun createOverlay(
            tileData: NextVideoModel,
            onClick: UpNextSelectionAction
        ): View {
            val tile = UpNextTileView(requireContext())
            tile.bind(tileData, onClick)
            return tile
        }

        override fun createControls(metaData: PlaybackModel): View {
            return ViewStub(requireContext())
        }

    }

    // The overlays the playback screen asks its parent for, in their compiled composable form
    // (model, composer, changed flags): the error card draws the player's error view; the others draw nothing.
    private val errorCard: @Composable (PlaybackErrorUIModel) -> Unit = { app.playback3.showPlayerError(it) }

    @Suppress("CAST_NEVER_SUCCEEDS")
    private val overlayContent: (PlaybackErrorUIModel, Composer, Int) -> Unit =
        { model, composer, changed -> (errorCard as androidx.compose.runtime.internal.ComposableLambda).invoke(model, composer, changed) }

    private val playerContent: (ContentReference, Timestamped, Composer, Int) -> Unit = { _, _, _, _ -> }

    private val upNextContent: (PlaybackModel, Composer, Int) -> Unit = { _, _, _ -> }

    override fun getDiagnosticsOverlay(): (PlaybackErrorUIModel, Composer, Int) -> Unit = overlayContent

    override fun getQualityMenu(): (ContentReference, Timestamped, Composer, Int) -> Unit = playerContent

    /**
     * No captions overlay is offered to the playback screen.
     */
    override fun getCaptionsOverlay(): ((PlaybackModel, Composer, Int) -> Unit)? = null

    /**
     * Null until attachCastPresenter is called.
     */
    override fun getPlayerDelegate() : CastCallbacks? {
        return castCallbacks
    }

    override fun getUpNextOverlay(): (PlaybackModel, Composer, Int) -> Unit = upNextContent

    /**
     * Picks one of three paths in order: casting, multi-view, then local playback. Both fragment
     * fields are cleared first, so observers see no fragment until onPlaybackFragmentAttached
     * publishes the new one.
     */
    fun showVideo(videoID: ContentReference, resumePosition: Long) {
        playbackFragment = null
        playbackFragmentData.value = null

        if (viewModel.isCasting()) {
            castCallbacks?.loadVideo(videoID, resumePosition)
            // Any child fragment in the player container is removed, so only the cast view is
            // shown there.
            val existing : Fragment? = childFragmentManager.findFragmentById(R.id.player_view_container)
            existing?.let {
                childFragmentManager.commit {
                    remove(it)
                }
            }
            // When no cast view is returned, nothing is added and the buffering flag is left
            // unchanged.
            var display: View? = castCallbacks?.getCastView(requireActivity())
            if (display != null) {
                val container = PlayerContainerView(requireContext())
                val touchListener = touchHandler
                container.binding.container.addView(display)
                // Reuses the gesture handler built in onViewCreated, which is still null if the
                // player was not visible then.
                container.binding.view.setTouchListener(touchListener)
                playerContainer = container

                binding.playerViewContainer.addView(container)

                // Casting locks the screen to sensor portrait; both other paths allow any sensor
                // orientation.
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT

                (activity as? PlayerHostActivity)?.setInteractionListener(CastResetAction(this))
                viewModel.setBuffering(true)
            }
        } else if (viewModel.getMultiViewState().isMultiView()) {
            childFragmentManager.commit {
                // Detaches the cast wrapper before the new player replaces the container's
                // content.
                playerContainer?.let { (it.parent as? ViewGroup)?.removeView(it) }
                val relatedScheduleItems = Extensions.argument(this@PlayerFragment, "arg_related_assets_list") as List<ContentReference>

                val fragment = StandalonePlayerFragment()
                fragment.arguments = Bundle().apply {
                    putParcelable("arg_asset_id", videoID)
                    putLong("arg_resume_position", resumePosition)
                    putParcelableArrayList("arg_related_assets_list", ArrayList(relatedScheduleItems))
                }
                // The standalone player gets the same injected factory this screen uses for its
                // own view model.
                fragment.playerViewModel = videoPlayerVMFactory
                replace(
                    R.id.player_view_container,
                    fragment,
                    null
                )
            }
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
            viewModel.setBuffering(false)
        } else {
            childFragmentManager.commit {
                playerContainer?.let { (it.parent as? ViewGroup)?.removeView(it) }
                // The view-config supplier falls back to a default ViewConfig when the lambda
                // returns null.
                val fragment = PlaybackFragment.newInstance(
                    videoID,
                    resumePosition,
                    0,
                    { ViewConfigLambda(this@PlayerFragment).invoke() ?: ViewConfig() }  // This is where we set the callback on PlaybackFragment
                )
                // The field is set at once here, but playbackFragmentData is published only in
                // onPlaybackFragmentAttached.
                playbackFragment = fragment
                replace(
                    R.id.player_view_container,
                    fragment,
                    null
                )
            }
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
            viewModel.setBuffering(false)
        }

    }

    /**
     * Holds null while showVideo switches videos and the attached fragment afterwards.
     */
    val playbackFragmentData = MutableLiveData<PlaybackFragment?>()
    /**
     * Created on first access in onViewCreated; its selections are routed to
     * onRelatedVideoSelected.
     */
    val relatedContent = lazy {
        MultiViewTrayFragment.newInstance(true).apply {
            trayBinder = tileListener
            onSelectionChanged = this@PlayerFragment::onRelatedVideoSelected
        }
    }
    val tileListener =
        SilentTileListener()
    /**
     * Bottom-tray variant with the same silent binder and selection handler.
     */
    val relatedSection = lazy {
        MultiViewTrayFragment.newInstance(isBottom = true).apply {
            trayBinder = tileListener
            onSelectionChanged = this@PlayerFragment::onRelatedVideoSelected
        }
    }

    /**
     * Takes whichever HUD fragment hudController holds when first read; a later showHud does not
     * change this value and instead replaces the container's content directly.
     */
    val hudSection = lazy { hudController.hudFragment ?: InfoPanelFragment() }

    /**
     * The HUD section's holder: the hosting activity hands in its HUD fragment before this screen
     * is added; it is shown in the HUD container (for live content, onViewCreated), at once when the
     * view already exists.
     */
    val hudController = HudController()

    /**
     * Stores the HUD fragment and shows it at once only when the view exists; otherwise the
     * fragment is picked up through hudSection in onViewCreated for live content.
     */
    inner class HudController {
        var hudFragment: InfoPanelFragment? = null

        /** The HUD container, while the view exists. */
        val hudContainer: HudContainer?
            get() = if (view == null) null else HudContainer(binding.videoPlayerHudContentContainer)

        fun showHud(fragment: InfoPanelFragment) {
            hudFragment = fragment
            if (view != null) {
                childFragmentManager.commit { replace(R.id.video_player_hud_content_container, fragment) }
            }
        }
    }

    class HudContainer(val viewGroup: ViewGroup)

    /**
     * One listener instance is moved between players in onPlaybackFragmentAttached; the true
     * argument makes it keep per-playback history, and stats are passed on to this fragment.
     */
    val statsListener = PlaybackStatsListener(true, PlaybackStatsCallback(this, 4))

    lateinit var orientationListener: AutoRotateListener
    /**
     * Null until onViewCreated builds it while the player is visible.
     */
    var touchHandler: View.OnTouchListener? = null


    // Each second the media session is updated from the playback screen (MultiActionHandler mode 4).
    val mediaSessionUpdates = io.reactivex.rxjava3.core.Observable.interval(0L, 1L, TimeUnit.SECONDS, io.reactivex.rxjava3.schedulers.Schedulers.computation())
    /**
     * Created on first read with the injected factory; ViewModelProvider scopes it to this
     * fragment, so the same instance survives configuration changes.
     */
    val viewModel: PlayerViewModel by lazy {
        ViewModelProvider(this, FragmentViewModelFactory(videoPlayerVMFactory, this))
            .get(PlayerViewModel::class.java)
    }
    /**
     * Built the same way as viewModel, but from the playback view-model factory.
     */
    val playbackViewModel : PlaybackVM by lazy {
        ViewModelProvider(this, FragmentViewModelFactory(viewModelFactory, this))
            .get(PlaybackVM::class.java)
    }

    /**
     * Disposed in onDestroyView when set.
     */
    var mediaSessionDisposable: io.reactivex.rxjava3.disposables.Disposable? = null

    /**
     * Reads binding, so its first read must happen while the view exists; onViewCreated reads it
     * when building the gesture detector.
     */
    val touchOverlay by lazy {
        SlidingGestureListener(binding.playerViewContainer, binding.videoPlayerHudContentContainer, PlayerInteractionListener(this))
    }

    companion object
}
