/*
 * Hosts up to four playback child fragments inside one constraint layout and keeps them in step
 * with the multi-view state held by a shared view model. onViewCreated subscribes to that state,
 * and each emission goes to renderViewState, which adds, reuses or removes a PlaybackFragment per
 * container, shows placeholders for non-video assets, then calls renderLayout and sets which
 * player is audible. renderLayout builds constraints for the chosen layout and orientation and
 * applies them only once the root view is laid out, otherwise retrying from a one-shot layout
 * listener. Positions map to view ids through containerOrder indexes into containerIds, and
 * fragments are looked up by that same mapping. viewModel dereferences playerViewModel with !!, so
 * the factory must be set before viewModel is first read in onViewCreated.
 */
package tortazo

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.commitNow
import androidx.lifecycle.ViewModelProvider
import app.arguments.requireArgument
import app.ui.helpers.constrainWidget as updateConstraints
import app.content.model2.ContentReference
import app.content.model2.VideoLayout
import app.di.PlayerProvider
import app.alvevio.MultiSelectorAdapter
import app.media.isInPictureInPictureMode
import app.multiview.CarouselVisibility
import app.multiview.activeVideoIndex
import app.multiview.isMultiView
import app.multiview.IconMapper
import app.multiview.MultiAsset
import app.multiview.MultiViewState
import app.multiview.OverlayType
import app.multiview.PlaceholderTextView
import app.multiview.ViewStateType
import app.overlay.OverlayInfo
import app.playback2.PlaybackFragment
import app.player.PlayerFragment2
import app.playerstate.getMedia
import app.profile.ContentStateObserver
import app.ui.util.isLandscape
import au.com.velsarex.ares.R
import au.com.velsarex.player.mobile.MobilePlayerFragment
import app.pip.PlayerViewModel
import app.pip.RelatedVideoConsumer
import app.pip.ViewModelProviderFactory
import au.com.velsarex.player.mobile.databinding.FragmentTortaZoBinding
import au.com.velsarex.utils.extensions.viewLifecycleAwareProperty
import com.newrelic.agent.android.tracing.TraceMachine

/**
 * Fragment that hosts up to four [PlaybackFragment] children and lays them out according to
 * the current [MultiViewState].
 */
class TortaZoFragment : Fragment() {

    /**
     * Bound to the view lifecycle, so it is only usable between onCreateView and the view's
     * destruction; the companion helpers and click handlers all read it and depend on that window.
     */
    private var binding: FragmentTortaZoBinding by viewLifecycleAwareProperty()
    /**
     * Assumes the parent fragment is a MobilePlayerFragment; any other parent, or none, makes this
     * cast throw on first access in onStart.
     */
    private val touchListener by lazy {
        (parentFragment as MobilePlayerFragment).touchHandler
    }
    /**
     * Factory handed to FragmentViewModelFactory when viewModel is first resolved; it has no
     * effect once viewModel has been created.
     */
    var playerViewModel: ViewModelProviderFactory? = null
    /**
     * Scoped to the last fragment in the activity's fragment manager that is not a
     * PlayerFragment2, falling back to this fragment, so fragments using the same owner share one
     * instance; the owner is chosen once and is not re-evaluated if the back stack changes.
     */
    val viewModel: PlayerViewModel by lazy {
        // Scope the view model to the topmost fragment that is not a PlayerFragment2
        val owner = requireActivity().supportFragmentManager.fragments.findLast { it !is PlayerFragment2 } ?: this
        lazy { ViewModelProvider(owner, app.viewmodel.FragmentViewModelFactory(playerViewModel!!, owner)).get(PlayerViewModel::class.java) }.value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing is opened here and each traced method is bracketed by enterMethod and
        // exitMethod, so every early return inside a traced body would leave the bracket open.
        TraceMachine.startTracing("TortaZoFragment")
        try {
            TraceMachine.enterMethod(null, "TortaZoFragment#onCreate", null)
        } catch (nfe: NoSuchFieldError) {
            TraceMachine.enterMethod(null, "TortaZoFragment#onCreate", null)
        }

        super.onCreate(savedInstanceState)

        // The safe cast yields null when the application does not implement PlayerProvider, in
        // which case injection is skipped without an error.
        val playerProvider = requireActivity().applicationContext as? PlayerProvider

        playerProvider?.getMediaSource()?.inject(this)

        TraceMachine.exitMethod()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        try {
            TraceMachine.enterMethod(null, "TortaZoFragment#onCreateView", null)
        } catch (nfe: NoSuchFieldError) {
            TraceMachine.enterMethod(null, "TortaZoFragment#onCreateView", null)
        }
        // Inflated without attaching to the container because the fragment manager attaches the
        // returned root itself.
        binding = FragmentTortaZoBinding.inflate(inflater, container, false)
        val rootView = binding.root
        TraceMachine.exitMethod()
        return rootView
    }

    override fun onStart() {
        super.onStart()
        // Re-assigned on every start; the first call resolves the lazy parent lookup.
        binding.multiViewFragConstraintsLayout.touchListener = touchListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the player is hidden no observers or click handlers are registered, so this view
        // never renders multi-view state until it is recreated.
        if (!viewModel.isPlayerVisible()) {
            return
        }

        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, so
        // renderViewState never runs against a released binding.
        viewModel.multiViewStateLiveData.observe(viewLifecycleOwner) { multiViewState ->
            renderViewState(multiViewState)
        }
        viewModel.viewStateLiveData.observe(viewLifecycleOwner, ContentStateObserver(this, 1))

        // Media from the current player UI state wins; the argument is only read as a fallback and
        // the cast fails if it holds another type.
        val videoId = viewModel.getPlayerUiState().getMedia() ?: requireArgument("arg_asset_id") as ContentReference
        // Falls back to an empty mutable list when there are no arguments or no related list, so
        // the consumer always gets a list it can change.
        val relatedIds = arguments?.getParcelableArrayList<ContentReference>("arg_related_assets_list")?.toMutableList() ?: mutableListOf()
        // Only subscribes when a repository exists; the subscription is kept in the view model's
        // disposable, so it outlives this view rather than ending with it.
        viewModel.repository?.availableLayouts()?.let { layouts ->
            viewModel.disposable.add(layouts.subscribe(RelatedVideoConsumer(relatedIds, viewModel, videoId)))
        }

        binding.multiSelectorOverlay.apply {
            // Only escalates a partly shown overlay to full; it does nothing when the overlay is
            // hidden or already full.
            onMoreContentClick = {
                if (viewModel.getMultiViewState().selectedOverlayState.isShowing && !viewModel.getMultiViewState().selectedOverlayState.isFullOverlay)
                    viewModel.setFullOverlay(true)
            }
            onExitSplitViewClick = {
                viewModel.showStandardView()
            }
            onLayoutChange = { layout ->
                viewModel.setLayout(layout)
            }
            // Clears the overlay and expands the layout carousel in a single state copy, so
            // observers receive one update instead of two.
            onLayoutSelectorClick = {
                val state = CarouselVisibility.EXPANDED
                val multiViewModel = viewModel.multiViewModel
                multiViewModel.setMultiViewState(
                    multiViewModel.multiViewState.copy(
                        selectedOverlayState = OverlayType.NO_OVERLAY,
                        layoutSelectorMode = state
                    )
                )
            }
        }
        // Background tap: toggle overlay for multi-view state
        binding.playerBackground.setOnClickListener {
            // Taps outside multi-view are ignored; inside it, a showing overlay is dismissed and a
            // hidden one opens in full.
            if (viewModel.getMultiViewState().isMultiView()) {
                if (viewModel.getMultiViewState().selectedOverlayState.isShowing) {
                    viewModel.showStandardView()
                } else {
                    viewModel.setFullOverlay(true)
                }
            }
        }
    }

    /**
     * Updates the fragment UI based on the [MultiViewState].
     *
     * - **STANDARD / MULTIVIEW**: show containers for each video, hide empty ones, select a primary,
     *   and mute non-selected audio.
     * - **FULL_VIEW**: switch to the standard layout.
     */
    fun renderViewState(multiViewState: MultiViewState) {
        // States other than the three handled here skip container work but still reach the unmute
        // and selector steps below.
        when (multiViewState.multiState) {
            ViewStateType.STANDARD_VIEW_STATE, ViewStateType.MULTIVIEW_STATE -> {
                // Show videos and select a player to hear
                val videoList = multiViewState.multiAssetList

                val viewBinding = binding.multiViewFragConstraintsLayout
                // Cloned from the current layout so constraints this pass does not touch are kept;
                // all edits collect here and are applied once by renderLayout.
                val constraintSet = ConstraintSet().apply { clone(viewBinding) }
                // Loop over containers displaying video if there is one and removing if there isn't one.
                val order = multiViewState.containerOrder
                // Entry i is the view id of container containerOrder[i]; for an order of [2, 0, 1,
                // 3], position 0 uses multi_view_container_3.
                val containerIdsList = order.mapTo(ArrayList()) { containerIds[it] }
                for ((containerIndex, containerId) in containerIdsList.withIndex()) {
                    // A position is filled only if both the layout's count and the asset list
                    // reach it; with a layout count of 2 and three assets, positions 2 and 3 take
                    // the removal branch.
                    if (containerIndex < multiViewState.selectedMultiLayout.count && containerIndex < videoList.size) {
                        val asset = videoList[containerIndex]
                        if (asset is MultiAsset.Video) {
                            // Asset exists — we either already have or will (re)add a fragment instance for given position.
                            val video = asset.video
                            val playerFragment = findPlayerFragment(containerIndex)
                            // A video asset with a null video and no existing fragment leaves the
                            // container visible but empty.
                            if (playerFragment == null && video != null) {
                                // Only the first position resumes from the saved position; every
                                // other new player starts at zero, and the cast fails if the
                                // argument is not numeric.
                                val resumePosition = if (containerIndex == 0) {
                                    (requireArgument("arg_resume_position") as Number).toLong()
                                } else {
                                    0L
                                }
                                // The trailing lambda fetches overlay info for this position when
                                // asked, defaulting to an empty OverlayInfo when the view model
                                // has none.
                                val newFragment = PlaybackFragment.newInstance(
                                    video,
                                    resumePosition,
                                    containerIndex
                                ) {
                                    viewModel.getOverlayInfo(containerIndex) ?: OverlayInfo()
                                }
                                // Committed synchronously so the new fragment is already findable
                                // by container id when the mute pass later in this same render
                                // looks it up.
                                childFragmentManager.commitNow {
                                    add(containerId, newFragment, null)
                                }

                            } else if (playerFragment != null) {
                                // Reused fragments get their current position written back,
                                // because a changed container order can move them; nothing is
                                // written if the fragment has no arguments.
                                playerFragment.arguments?.putInt("arg_container_index", containerIndex)
                            }
                            constraintSet.setVisibility(containerId, View.VISIBLE)
                        } else {
                            // Not a video: show a placeholder in the container
                            removeContainer(containerIndex, constraintSet, containerIdsList)
                            val container: FrameLayout = binding.root.requireViewById(containerId)
                            val placeholderView = PlaceholderTextView(requireContext(), null)
                            // The second flag is true only for the double layout in multi-view
                            // while no overlay is showing.
                            placeholderView.showPlaceholder(
                                containerIndex,
                                viewModel.getMultiViewState().selectedMultiLayout == VideoLayout.DOUBLE && !viewModel.getMultiViewState().selectedOverlayState.isShowing && viewModel.getMultiViewState().isMultiView()
                            )
                            container.addView(placeholderView)
                            constraintSet.setVisibility(containerId, View.VISIBLE)
                        }
                    } else {
                        // index doesn't exist in layout
                        removeContainer(containerIndex, constraintSet, containerIdsList)
                        binding.root.requireViewById<FrameLayout>(containerId).removeAllViews()
                        constraintSet.setVisibility(containerId, View.GONE)
                    }
                }

                // Receives the edited set so the visibility changes above are applied together
                // with the layout constraints.
                renderLayout(multiViewState.selectedMultiLayout, constraints = constraintSet)

                val selectedMultiViewIndex = multiViewState.activeVideoIndex()
                // Muting waits until the multi-view model is initialized and an active index
                // exists; then every player except the active one is muted.
                if (selectedMultiViewIndex != null && viewModel.multiViewModel.initialized) {
                    forEachFragment(multiViewState) { player, index ->
                        player.mute(index != selectedMultiViewIndex)
                    }
                }
            }
            ViewStateType.FULL_VIEW_STATE -> {
                // Full view always uses the standard layout's constraints, relying on
                // buildContainerIds to put the primary container first.
                renderLayout(VideoLayout.STANDARD)
                forEachFragment(multiViewState) { player, index ->
                    player.full(index == multiViewState.activeVideoIndex(), multiViewState)
                }
            }
            else -> {}
        }
        // Runs after whichever branch was taken, so the active player is unmuted whenever a video
        // is selected and assets exist, even in full view.
        multiViewState.selectedVideo?.let {
            if (multiViewState.multiAssetList.isNotEmpty()) {
                multiViewState.activeVideoIndex()?.let { multiViewIndex ->
                    forEachFragment(multiViewState) { player, index ->
                        // Unmute the primary player
                        if (index == multiViewIndex) {
                            player.mute(false)
                        }
                    }
                }
            }
        }

        updateLayoutSelector(multiViewState)
        // Portrait only: while in multi-view and not editing, the tray is moved to the top without
        // animation.
        if (!isLandscape(requireContext())) {
            if (multiViewState.isMultiView() && !multiViewState.isInEditMode) {
                viewModel.setTrayState(playbackPositionTop = true, animate = false)
            }
        }
    }

    /**
     * Runs [function] for each child [PlaybackFragment] currently attached.
     */
    private fun forEachFragment(
        viewState: MultiViewState,
        function: (item: PlaybackFragment, index: Int) -> Unit
    ) {
        // Iterates positions from zero up to the size of containerOrder; the mapped ids are not
        // used, only the number of positions.
        viewState.containerOrder.map { containerIds[it] }.forEachIndexed { index, _ ->
            findPlayerFragment(index)?.let { playerFragment ->
                function(playerFragment, index)
            }
        }
    }

    /**
     * Syncs the layout selector options with the current [MultiViewState].
     */
    fun updateLayoutSelector(multiViewState: MultiViewState) {
        // The standard layout has no selector list, so nothing is refreshed for it.
        if (multiViewState.selectedMultiLayout == VideoLayout.STANDARD) {
            return
        }

        (binding.multiSelectorOverlay.binding.splitViewSelectorRecyclerview.adapter as? MultiSelectorAdapter)?.let { adapter ->
            adapter.submitList(
                IconMapper.toSelectorItems(
                    multiViewState.selectedMultiLayout,
                    viewModel.getMultiViewState().layoutList
                )
            ) { adapter.notifyDataSetChanged() }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Layout is left untouched while in picture-in-picture.
        if (activity.isInPictureInPictureMode()) {
            return
        }

        // The orientation comes from the new configuration and is passed explicitly so
        // renderLayout does not derive it from the context.
        val isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        val multiViewState = viewModel.getMultiViewState()
        when (multiViewState.multiState) {
            ViewStateType.STANDARD_VIEW_STATE, ViewStateType.MULTIVIEW_STATE -> renderLayout(
                multiViewState.selectedMultiLayout,
                isLandscape
            )
            ViewStateType.FULL_VIEW_STATE -> renderLayout(
                VideoLayout.STANDARD,
                isLandscape
            )
            else -> {}
        }
    }

    /**
     * Finds the [PlaybackFragment] attached to the container at [index], if any.
     */
    private fun findPlayerFragment(index: Int): PlaybackFragment? {
        // Returns null for a position outside the current order or when the container holds no
        // PlaybackFragment.
        val containerId = viewModel.getMultiViewState().containerOrder.map { containerIds[it] }.getOrNull(index)
        return containerId?.let { childFragmentManager.findFragmentById(containerId) as? PlaybackFragment }
    }

    /**
     * Removes the [PlaybackFragment] (if any) from the container at [index] and clears the container's views.
     */
    @SuppressLint("ResourceType")
    private fun removeContainer(
        index: Int,
        constraintSet: ConstraintSet,
        containerIdsList: ArrayList<Int>
    ) {
        // index is a position in containerIdsList, not a raw container number.
        val viewId = containerIdsList[index]
        val playerFragment = findPlayerFragment(index)

        // The container is hidden and anchored to the parent's edges, with its top tied to the
        // parent's bottom so it collapses there.
        constraintSet.setVisibility(viewId, View.GONE)
        constraintSet.connect(viewId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        constraintSet.connect(viewId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        constraintSet.connect(viewId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        constraintSet.connect(viewId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        constraintSet.updateConstraints(viewId)
        // This commit is asynchronous, so the fragment leaves later, while the container's views
        // are cleared at once below.
        playerFragment?.let { fragment ->
            childFragmentManager.commit {
                remove(fragment)
            }
        }
        val container = binding.root.requireViewById<FrameLayout>(viewId)
        container.removeAllViews()
    }

    /**
     * containerOrder values index this array, so each must be between 0 and 3 or indexing throws.
     */
    private val containerIds = arrayOf(
        R.id.multi_view_container_1,
        R.id.multi_view_container_2,
        R.id.multi_view_container_3,
        R.id.multi_view_container_4
    )

    companion object {
        /**
         * Builds the list of container IDs in rendering order. In full view the primary container
         * is sorted to the front.
         */
        private fun TortaZoFragment.buildContainerIds(): ArrayList<Int> {
            // Reads the view model's state rather than a passed state, so the order matches
            // whatever was last stored there.
            val multiViewState = viewModel.getMultiViewState()
            return if (multiViewState.multiState == ViewStateType.FULL_VIEW_STATE) {
                // The primary falls back to index 0 with no active video, and to the first order
                // entry when the index is out of range; an empty order makes first() throw.
                val primaryIndex = multiViewState.activeVideoIndex() ?: 0
                val primaryContainerIndex = multiViewState.containerOrder.getOrNull(primaryIndex) ?: multiViewState.containerOrder.first()
                val containerIndexOrder = multiViewState.containerOrder.sortedWith(ContainerOrderComparator(primaryContainerIndex))
                arrayListOf<Int>().apply { containerIndexOrder.forEach { add(containerIds[it]) } }
            } else {
                arrayListOf<Int>().apply { multiViewState.containerOrder.forEach { add(containerIds[it]) } }
            }
        }

        /**
         * Shows the layout selector overlay only in landscape and hands it the current state.
         */
        private fun TortaZoFragment.updateOverlayVisibility(state: MultiViewState) {
            binding.multiSelectorOverlay.apply {
                // The selector overlay is shown only in landscape and is always given the current
                // state, even when hidden.
                visibility = if (isLandscape(requireContext())) View.VISIBLE else View.GONE
                applyViewState(state)
            }
        }

        /**
         * Renders the layout by constructing constraints for the given [layoutName] and applying them
         * to the container view. If the view is not yet laid out, schedules a re-render on next layout.
         */
        private fun TortaZoFragment.renderLayout(
            layoutName: VideoLayout,
            isLandscape: Boolean = app.ui.util.isLandscape(
                requireContext()
            ),
            constraints: ConstraintSet = ConstraintSet().apply { clone(binding.multiViewFragConstraintsLayout) }
        ) {
            view?.requestLayout()

            // Nothing happens once the view is gone.
            view?.let { rootView ->

                if (ViewCompat.isLaidOut(rootView) && !rootView.isLayoutRequested) {
                    // Landscape uses the container's measured height; portrait uses a 16:9 height
                    // from screen width, so 1080 px wide gives 1080 * 9 / 16 = 607 with integer
                    // division.
                    val height = if (isLandscape) {
                        binding.multiViewFragConstraintsLayout.measuredHeight
                    } else {
                        // 16:9 height for the full screen width
                        requireContext().resources.displayMetrics.widthPixels * 9 / 16
                    }

                    // Constraints are built for the layout and orientation, with container ids in
                    // rendering order and the container's measured width as the aspect width.
                    IconMapper.selectorIconFor(layoutName, isLandscape).buildConstraints(
                        context = requireContext(),
                        constraints = constraints,
                        containerIds = buildContainerIds(),
                        aspectWidth = binding.multiViewFragConstraintsLayout.measuredWidth,
                        aspectHeight = height
                    ).applyTo(binding.multiViewFragConstraintsLayout)

                    // Selector and overlay are refreshed from the view model's latest state after
                    // the constraints are applied.
                    updateLayoutSelector(viewModel.getMultiViewState())
                    updateOverlayVisibility(viewModel.getMultiViewState())
                } else {
                    // The listener removes itself before re-rendering, so it fires at most once
                    // per deferral and retries with the same layout, orientation and constraint
                    // set.
                    rootView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View, left: Int, top: Int, right: Int, bottom: Int,
                            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                        ) {
                            v.removeOnLayoutChangeListener(this)
                            renderLayout(layoutName, isLandscape, constraints)
                        }
                    })
                }
            }
        }
    }
}

/** Mutes or unmutes this player's sound. */
private fun PlaybackFragment.mute(muted: Boolean) {
    // Does nothing while the controller has no media player.
    playerController.mediaPlayer?.setMuted(muted)
}

/** Full view: only the primary player is heard, and each player takes its place's view config. */
private fun PlaybackFragment.full(isPrimary: Boolean, state: MultiViewState) {
    mute(!isPrimary)
    applyViewConfigFor(state)
}
