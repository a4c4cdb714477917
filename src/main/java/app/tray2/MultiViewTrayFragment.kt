/*
 * Renders the player tray in one of three formations chosen from its arguments: a bottom
 * multi-view tray, a combined portrait tray, or a top tray. onViewCreated builds the adapters,
 * layout managers and touch handlers, seeds the layout selector, and observes the view model's
 * player UI state, multi-view state and view state. Each new PlayerUiState goes through
 * renderTrayState, which picks that formation's menu state, fills the related or channel lists,
 * switches option panels, and then binds the option views, the multi-view content list or both.
 * Outside the bottom tray, a one-second interval subscription is kept in subscriptions and runs
 * only between onStart and onStop.
 */
package app.tray2

import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import au.com.velsarex.ares.R

import java.util.concurrent.TimeUnit

import app.listener.ActionHandler
import app.playback.api.PlaybackSourceProvider
import audio.option.AudioOptionAdapter
import app.profile.PlaybackStateObserver
import app.settings.ActionClickListener
import app.settings.FragmentClickHandler
import app.settings.ObjectClickHandler
import constraints.updateConstraints
import player.ui.PlayerMenuType
import app.main.MultiActionHandler
import app.tray.ChannelsMenuUIModel
import app.tray.CombinedMenuUIModel
import app.tray.PlayerOptionsMenuUIModel
import app.tray.RelatedItemAdapter
import app.tray.RelatedMenuModel
import app.tray.RelatedMenuUIModel
import app.tray.TrayFormation
import app.tray.VideoCategoryViewHolderFactory
import app.tray.VideoContentUIModel
import app.tray.VideoTileViewHolderFactory
import app.content.model2.ContentReference
import app.content.model2.ContentSummary
import app.content.model2.VideoLayout
import model.MultiViewContentSummary
import app.content.model2.VideoContentModel
import app.multiview.IconMapper
import app.multiview.MultiViewState
import app.multiview.indexOfVideo
import app.multiview.isLayoutFull
import app.multiview.isFullView
import app.multiview.isStandardView
import overlay.NonHostFragment
import player.PlayerHostFragment
import app.pip.PlayerViewModel
import app.pip.ViewModelProviderFactory
import app.profile.PreferenceAction
import app.runner.TaskRunner
import scheduling.SchedulerProvider
import app.alvevio.MultiSelectorAdapter
import session.MultiViewSession
import app.ui.content.ViewStyler
import app.ui.util.UiUtils
import app.playerstate.PlayerUiState
import app.playerstate.Result2
import app.playerstate.TrayUiState
import app.playerstate.getMedia as currentContent
import video.quality.QualityAdapter

class MultiViewTrayFragment : BaseTrayFragment() {

    /**
     * Must be assigned before onStart or onViewCreated subscribe on its main scheduler, otherwise
     * the lateinit access throws.
     */
    lateinit var schedulers: SchedulerProvider

    lateinit var viewModelFactory: ViewModelProviderFactory

    // Shared with the top-most activity fragment that isn't a NonHostFragment, else with this one.
    val viewModel: PlayerViewModel by lazy {
        val activeFragments = requireActivity().supportFragmentManager.fragments
        val playerFragment = activeFragments.lastOrNull { it !is NonHostFragment } ?: this
        // Runs once, on the first read of viewModel, so the fragment chosen is whichever was
        // topmost at that moment.
        lazy(TrayViewModelProvider(playerFragment, this)).value
    }

    /**
     * These three values are read only when onViewCreated builds the content and tray adapters, so
     * replacing them later does not affect the adapters already installed.
     */
    var trayBinder: VideoTileViewHolderFactory = NoOpTrayBinder()
    var trayItemFactory: VideoCategoryViewHolderFactory = TrayItemFactory()
    var onSelectionChanged: (VideoContentModel) -> Unit = { }

    /**
     * clear() disposes the held subscriptions but leaves the container usable, so the same
     * instance is reused across onStart and onStop cycles.
     */
    val subscriptions = io.reactivex.rxjava3.disposables.CompositeDisposable()

    /**
     * First access reads trayLayout, so this must only be touched once the view exists;
     * onViewCreated reads it only in the non-portrait branches.
     */
    val touchListeners: TrayLazyHolder by lazy {
        TrayLazyHolder(trayLayout, DismissTrayAction(this))
    }

    // Ticks once a second to refresh the diagnostics.
    val diagnosticsLooper = io.reactivex.rxjava3.core.Observable.interval(0L, 1L, TimeUnit.SECONDS, io.reactivex.rxjava3.schedulers.Schedulers.computation()).hide()

    /**
     * Returns null when the parent is not a PlayerHostFragment or when any link in the chain is
     * null.
     */
    fun findMultiViewState(): MultiViewSession? =
        (parentFragment as? PlayerHostFragment)?.playbackFragment?.playerController?.mediaPlayer

    /**
     * Only the portrait layout has a selector list, so this yields null in landscape and also when
     * the list holds some other adapter type.
     */
    fun getTrayAdapter(): MultiSelectorAdapter? {
        val recycler = when {
            isPortraitView() -> getPortraitBinding().multiSelectorList
            else -> null
        }
        return recycler?.adapter as? MultiSelectorAdapter
    }

    fun renderTrayState(state: PlayerUiState) {
        // The bottom-tray check comes first; portrait alone gives COMBINED, and anything else
        // gives TOP.
        val orientation = when {
            isMultiViewTray() -> TrayFormation.BOTTOM
            isPortraitView() -> TrayFormation.COMBINED
            else -> TrayFormation.TOP
        }

        val trayUiState = state.trayUiState
        val trayUi = when (orientation) {
            TrayFormation.TOP -> trayUiState.topTrayMenuUiState
            TrayFormation.BOTTOM -> trayUiState.bottomTrayMenuUiState
            TrayFormation.COMBINED -> trayUiState.combineTrayMenuUiState
        }

        // An explicitly selected menu item wins; otherwise the selection inside loaded menu data
        // is used, which is null while that data is not a success.
        val currentVideoId: ContentSummary? = trayUi.selectedMenuItem ?: trayUi.menuData.data?.selectedItem

        // An open sub-menu replaces the main menu as the source for the lists below.
        val relatedMenuItems: Result2<RelatedMenuModel> = trayUi.subMenuData ?: trayUi.menuData

        when (relatedMenuItems) {
            is Result2.Success -> {
                val relatedItems = relatedMenuItems.data
                val data = relatedItems.toListItems()
                // Other model types are ignored here, and the error view is still hidden below.
                when (relatedItems) {
                    is RelatedMenuUIModel, is PlayerOptionsMenuUIModel, is CombinedMenuUIModel -> {
                        (trayRecycler.adapter as RelatedItemAdapter).submitList(data)
                    }
                    is ChannelsMenuUIModel -> {
                        stmRecycler.setVisibility(View.VISIBLE)
                        stmRecycler.adapter?.submitList(data)
                    }
                    else -> {
                    }
                }
                errorView.setVisibility(View.GONE)
            }
            is Result2.Error -> {
                // The error view is not touched on this path; only the nested cause is passed on,
                // and it is null when there is no throwable or no cause.
                viewModel.getMenuError(relatedMenuItems.throwable?.cause)
            }
            is Result2.Loading -> {
                errorView.setVisibility(View.GONE)
            }
        }

        // The bottom tray always shows the content list. The top tray shows at most the matching
        // option panel. The combined tray goes back to the content list when no panel matches; for
        // example, a selected title of QUALITY_OPTIONS keeps the quality panel, while a video
        // title returns false and hideAllOptions brings the list back.
        if (isMultiViewTray()) {
            hideAllOptions()
        } else {
            if (!isPortraitView()) {
                // Top tray
                updateOptionVisibility(currentVideoId)
            } else {
                // Combined tray
                val shouldHideOptions = !updateOptionVisibility(currentVideoId)
                if (shouldHideOptions) {
                    hideAllOptions()
                }
            }
        }

        val trayMenu = state.trayUiState
        val content = state.currentContent()
        // With no current content, neither the option views nor the multi-view list are bound for
        // this state.
        if (content != null) {
            when (orientation) {
                TrayFormation.TOP -> bindTrayOptions(trayMenu)
                TrayFormation.BOTTOM -> bindMultiViewList(trayMenu, content, currentVideoId)
                TrayFormation.COMBINED -> {
                    bindTrayOptions(trayMenu)
                    bindMultiViewList(trayMenu, content, currentVideoId)
                }
            }
        }
    }

    /**
     * Copies the captions, audio and quality lists and their selections from the tray state into
     * their views, and shows the video and audio option sub-views according to the view model's
     * flags.
     */
    fun bindTrayOptions(trayUi: TrayUiState) {
        val closedCaptionsOptions = trayUi.closedCaptionsOptionsList
        val selectedClosedCaptionsOption = trayUi.selectedClosedCaptionsOption
        closedCaptionsOptionsView.setClosedCaptionsOptionsListItems(closedCaptionsOptions)
        closedCaptionsOptionsView.setSelectedClosedCaptionsOption(selectedClosedCaptionsOption)

        val optionsView = qualityOptionsView
        val isVideoEnabled = viewModel.isVideoOptionsEnabled()
        val isAudioEnabled = viewModel.isAudioOptionsEnabled()
        optionsView.binding.trayContentVideoOptionView.setVisibility(if (isVideoEnabled) View.VISIBLE else View.GONE)
        optionsView.binding.trayContentAudioOptionView.setVisibility(if (isAudioEnabled) View.VISIBLE else View.GONE)
        // In landscape the divider only shows when both option lists do
        val optionsContext = optionsView.context
        // In portrait the divider is left as it was.
        if (optionsContext != null && UiUtils.isLandscape(optionsContext)) {
            optionsView.binding.qualityOptionsDivider?.setVisibility(
                if (isAudioEnabled && isVideoEnabled) View.VISIBLE else View.GONE
            )
        }

        val audioOptions = trayUi.audioOptionList
        val selectedAudioOption = trayUi.selectedAudioOption
        audioOptionsView.setAudioOptionsListItems(audioOptions)
        audioOptionsView.setSelectedAudioOption(selectedAudioOption)

        val qualityOptions = trayUi.availableQualityOptionsData
        val selectedQualityOption = trayUi.selectedQualityOption
        videoOptions.setQualityOptions(qualityOptions)
        videoOptions.setSelectedQualityOption(selectedQualityOption)
    }

    /**
     * Fills the multi-view content list from trayUi.contentData, marking each video with a badge
     * index and whether it is the content now playing; it also sets the split-view button and the
     * bottom tray title.
     */
    fun bindMultiViewList(
        trayUi: TrayUiState, currentContent: ContentReference,
        currentVideoId: ContentSummary?
    ) {
        when (val content = trayUi.contentData) {
            is Result2.Success -> {
                val model = content.data
                val state = viewModel.getMultiViewState()
                // The badge is null when the state has no index for the video; a negative index is
                // dropped only when the layout is full or a full view is shown. For example, -1
                // with a full layout gives null, and -1 otherwise is passed on as -1.
                val badgeValueForVideo = { videoId: ContentReference ->
                    val index = state.indexOfVideo(videoId)
                    if (index == null || (index < 0 && (state.isLayoutFull() || state.isFullView()))) null else index
                }
                val uiModels = model.contentData.map {
                    VideoContentUIModel(
                        it,
                        badgeValueForVideo(it.id),
                        it.id.id == currentContent.id
                    )
                }.toList()
                multiViewAdapter.submitList(uiModels)

                errorView.setVisibility(View.GONE)
                val splitButton = getSplitviewButtonOrNull()
                // The button is visible only when multi-view is enabled and not locked, and only
                // in the bottom or portrait tray.
                splitButton?.setVisibility(
                    if (viewModel.isMultiViewEnabled() && !viewModel.isMultiViewLocked() &&
                        (isMultiViewTray() || isPortraitView())
                    ) View.VISIBLE else View.GONE
                )

                val titleView = getBottomTrayTitle()

                titleView?.text = when {
                    // Reads the state from the view model again rather than reusing the local
                    // state.
                    viewModel.getMultiViewState().isStandardView() ->
                        ViewStyler.applyTextStyle(getString(R.string.context_ed_bottom_tray_standard), requireContext())
                    else ->
                        ViewStyler.applyTextStyle(getString(R.string.context_ed_bottom_tray_multi), requireContext())
                }
            }
            is Result2.Error -> {
                // The error is shown only when the current selection is a multi-view summary;
                // otherwise the list and the error view are left as they were.
                if (currentVideoId is MultiViewContentSummary) {
                    val cause = content.throwable?.cause
                    multiViewAdapter.submitList(emptyList())
                    errorView.setVisibility(View.VISIBLE)
                    val message = viewModel.getMultiViewError(cause).message
                    errorView.setText(message)
                }
            }
            is Result2.Loading -> {
                // While loading, old items are cleared so stale videos are not shown.
                multiViewAdapter.submitList(emptyList())
                errorView.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Hides every option panel and shows the content list instead; used by the bottom tray and as
     * the combined tray's fallback.
     */
    fun hideAllOptions() {
        diagnosticsView.setVisibility(View.GONE)
        qualityOptionsView.setVisibility(View.GONE)
        diagnosticsView.setVisibility(View.GONE)
        closedCaptionsOptionsView.setVisibility(View.GONE)
        contentRecycler.setVisibility(View.VISIBLE)
    }

    /**
     * Shows or hides the "Enter multi view" button by re-anchoring its constraints.
     */
    fun updateEnterButtonConstraints(show: Boolean) {
        // Does nothing when the tray root is not a ConstraintLayout.
        val layout = trayLayout as? ConstraintLayout ?: return
        layout.updateConstraints({
            // Both horizontal anchors are cleared first so that only the one connected below
            // remains.
            clear(R.id.enter_multi_button, ConstraintSet.START)
            clear(R.id.enter_multi_button, ConstraintSet.END)
            if (show) {
                connect(R.id.enter_multi_button, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                intArrayOf(
                    R.id.enter_multi_button_hidden_gradient
                ).forEach {
                    setVisibility(it, View.GONE)
                }
            } else {
                // When hidden, the button's end is tied to the start of the hidden guideline, so
                // it sits before that guideline, and the gradient is shown.
                connect(
                    R.id.enter_multi_button,
                    ConstraintSet.END,
                    R.id.guideline_enter_multi_button_hidden,
                    ConstraintSet.START
                )
                intArrayOf(
                    R.id.enter_multi_button_hidden_gradient
                ).forEach {
                    setVisibility(it, View.VISIBLE)
                }
            }
            // The same start and end margins apply in both states.
            setMargin(
                R.id.enter_multi_button,
                ConstraintSet.START,
                resources.getDimensionPixelOffset(R.dimen.spacing_ml)
            )
            setMargin(
                R.id.enter_multi_button,
                ConstraintSet.END,
                resources.getDimensionPixelOffset(R.dimen.spacing_ml)
            )
        }, true, null)
    }

    // Shows only the option panel matching the selected menu item; returns whether one is shown.
    fun updateOptionVisibility(selectedItem: ContentSummary?): Boolean {
        diagnosticsView.setVisibility(
            if (PlayerMenuType.DIAGNOSTICS.name == selectedItem?.title) View.VISIBLE else View.GONE
        )
        qualityOptionsView.setVisibility(
            if (PlayerMenuType.QUALITY_OPTIONS.name == selectedItem?.title) View.VISIBLE else View.GONE
        )
        closedCaptionsOptionsView.setVisibility(
            if (PlayerMenuType.CLOSED_CAPTIONS.name == selectedItem?.title) View.VISIBLE else View.GONE
        )
        // The content list and error view are always hidden here, so in the top tray no match
        // leaves everything hidden.
        contentRecycler.setVisibility(View.GONE)
        errorView.setVisibility(View.GONE)
        // The result is read back from the views' visibility after the updates above.
        return qualityOptionsView.visibility == View.VISIBLE ||
            diagnosticsView.visibility == View.VISIBLE ||
            closedCaptionsOptionsView.visibility == View.VISIBLE
    }

    /**
     * Declared inside the fragment, so it can only be called with this fragment as the dispatch
     * receiver; any layout other than STANDARD counts as multi-view.
     */
    fun MultiViewState.applyToTray(state: PlayerUiState) {
        val isMultiView = selectedMultiLayout != VideoLayout.STANDARD

        val button = getSplitviewButtonOrNull()
        if (button != null) {
            val isTablet = UiUtils.isTablet(button.context)
            val isLandscape = UiUtils.isLandscape(button.context)
            // Phones in portrait show text only; tablets and landscape also show the icon.
            val showIcon = isTablet || isLandscape
            // Tablet portrait lays the button out horizontally, sets an end padding on the icon
            // and zeroes its bottom padding.
            if (isTablet && !isLandscape) {
                button.binding.enterMultiButtonLayout.setOrientation(LinearLayout.HORIZONTAL)
                val icon = button.binding.enterMultiButtonIcon
                val endPadding = button.resources.getDimension(R.dimen.spacing_m).toInt()
                icon.setPadding(icon.paddingLeft, icon.paddingTop, endPadding, 0)
            }
            val textRes = if (isMultiView) R.string.multi_exit_button else R.string.multi_enter_button
            val iconRes = if (isMultiView) R.drawable.player_ic_cross else R.drawable.ic_select_mltv
            val drawable = androidx.core.content.ContextCompat.getDrawable(button.context, iconRes)
            val iconDrawable = if (showIcon) drawable else null
            button.binding.enterMultiButtonText.setText(button.context.getString(textRes))
            UiUtils.setMaxWidthDp(button.binding.enterMultiButtonText, 350)
            button.binding.enterMultiButtonIcon.setImageDrawable(iconDrawable)
            button.binding.enterMultiButtonIcon.setVisibility(if (showIcon) View.VISIBLE else View.GONE)
        }

        // These view groups exist only in the portrait binding; in other trays the null-safe calls
        // do nothing.
        if (isMultiView) {
            (if (isPortraitView()) getPortraitBinding().multiViewGroup else null)?.setVisibility(View.VISIBLE)
            (if (isPortraitView()) getPortraitBinding().standardViewGroup else null)?.setVisibility(View.GONE)
        } else {
            (if (isPortraitView()) getPortraitBinding().multiViewGroup else null)?.setVisibility(View.GONE)
            (if (isPortraitView()) getPortraitBinding().standardViewGroup else null)?.setVisibility(View.VISIBLE)
        }

        // Renders the whole tray again with the state passed in, and then refreshes the layout
        // selector from this multi-view state.
        renderTrayState(state)

        val adapter = getTrayAdapter()
        if (adapter != null) {
            adapter.submitList(
                IconMapper.toSelectorItems(selectedMultiLayout, layoutList),
                TaskRunner(adapter, 3)
            )
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebinds every selector item after a configuration change; in landscape there is no
        // adapter and nothing happens.
        getTrayAdapter()?.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = requireActivity().applicationContext
        (context as? PlaybackSourceProvider)?.getMediaSource()?.onPlaybackState(this)
    }

    override fun onStart() {
        super.onStart()
        // Only show the diagnostics if this isn't the bottom tray
        if (!isMultiViewTray()) {
            // onViewCreated runs before onStart and also subscribes, so clearing first disposes
            // that subscription and leaves only one interval running.
            subscriptions.clear()
            // Ticks are delivered on the main scheduler; errors go to RxJava's default error
            // consumer.
            val disposable = diagnosticsLooper.observeOn(schedulers.main())
                .subscribe(PreferenceAction(this, 4)::accept, io.reactivex.rxjava3.internal.functions.Functions.ERROR_CONSUMER, io.reactivex.rxjava3.internal.functions.Functions.EMPTY_ACTION)
            subscriptions.add(disposable)
        }
    }

    override fun onStop() {
        super.onStop()
        // Stops the ticks while the fragment is not started; onStart subscribes again.
        subscriptions.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed, not
        // when the fragment is.
        viewModel.playerUiStateLiveData.observe(
            viewLifecycleOwner,
            PlaybackStateObserver(this, 2)
        )

        val model = viewModel
        videoOptions.binding.recyclerView.adapter = QualityAdapter(DockNavigationViewModelFactory(model))
        audioOptionsView.binding.recyclerView.adapter =
            AudioOptionAdapter(AudioOptionSelectedAction(this, model))
        closedCaptionsOptionsView.setOnClosedCaptionsOptionSelectedCallback(
            CaptionOptionSelectedAction(this, model)
        )
        // Only show the diagnostics if this isn't the bottom tray
        if (!isMultiViewTray()) {
            subscriptions.clear()
            val disposable = diagnosticsLooper.observeOn(schedulers.main())
                .subscribe(PreferenceAction(this, 4)::accept, io.reactivex.rxjava3.internal.functions.Functions.ERROR_CONSUMER, io.reactivex.rxjava3.internal.functions.Functions.EMPTY_ACTION)
            subscriptions.add(disposable)
        }

        trayRecycler.adapter = RelatedItemAdapter(trayItemFactory, TrayModelBinder(this))
        val params = trayRecycler.layoutParams as ViewGroup.MarginLayoutParams
        // The start margin is applied only in landscape with multi-view enabled; a null context
        // gives 0.
        params.marginStart = when {
            viewModel.isMultiViewEnabled() && context?.let { UiUtils.isLandscape(it) } == true -> {
                resources.getDimension(R.dimen.spacing_ml).toInt()
            }
            else -> 0
        }
        trayRecycler.layoutParams = params

        trayRecycler.itemAnimator = null

        stmRecycler.recyclerView.adapter = RelatedItemAdapter(trayItemFactory, TrayModelSubmitter(this))

        contentRecycler.adapter = HeroCarouselAdapter(trayBinder, onSelectionChanged)

        contentRecycler.itemAnimator = null

        stmRecycler.backButton.setOnClickListener { PreferenceAction(this, 4).accept(it) }
        stmRecycler.backButton.setOnClickListener(FragmentClickHandler(this, 4))
        (if (isPortraitView()) null else getLayoutBinding().trayHandle)
            ?.setOnClickListener(ObjectClickHandler(this, 4))

        (if (isPortraitView()) null else getLayoutBinding().slidableLayout)?.setTouchListener(DismissTrayAction(this))
        // The bottom tray gets a fixed height and sits at the bottom of its FrameLayout parent,
        // which the cast requires, and its list scrolls horizontally.
        if (isMultiViewTray()) {
            val layoutParams = trayLayout.layoutParams as FrameLayout.LayoutParams
            layoutParams.height = resources.getDimensionPixelSize(R.dimen.bottom_tray_h)
            layoutParams.gravity = Gravity.BOTTOM
            (if (isPortraitView()) null else getLayoutBinding().slidableLayout)
                ?.setTouchListener(touchListeners.containerLazy.value)
            contentRecycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        } else if (isPortraitView().not()) {
            getBottomTrayTitle()?.text =
                ViewStyler.applyTextStyle(getString(R.string.quality_option_close_tray_msg), requireContext())
            (if (isPortraitView()) null else getLayoutBinding().slidableLayout)
                ?.setTouchListener(touchListeners.backdropLazy.value)
            contentRecycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        } else {
            // Portrait shows the content as a grid whose column count comes from resources.
            contentRecycler.layoutManager = GridLayoutManager(
                context,
                requireContext().resources.getInteger(R.integer.tray_content_span_count)
            )
        }

        // Every panel starts hidden until the first renderTrayState decides what to show.
        diagnosticsView.setVisibility(View.GONE)
        qualityOptionsView.setVisibility(View.GONE)
        closedCaptionsOptionsView.setVisibility(View.GONE)
        contentRecycler.setVisibility(View.GONE)
        stmRecycler.setVisibility(View.GONE)

        if (isMultiViewTray()) {
            (if (isPortraitView()) null else getLayoutBinding().trayHandle)?.setRotationX(180f)
            (if (isPortraitView()) null else getLayoutBinding().headerView)?.setVisibility(View.GONE)
        } else {
            (if (isPortraitView()) null else getLayoutBinding().trayHandle)?.setRotationX(0f)
            (if (isPortraitView()) null else getLayoutBinding().headerView)?.setVisibility(View.VISIBLE)
        }

        // The button stays hidden until bindMultiViewList decides whether it should be visible.
        getSplitviewButtonOrNull()?.setVisibility(View.GONE)
        getSplitviewButtonOrNull()?.setOnClickListener(ActionClickListener(this, 6))

        (if (isPortraitView()) getPortraitBinding().multiSelectorList else null)?.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = MultiSelectorAdapter(TrayEventForwarder(this@MultiViewTrayFragment))
        }

        // Seeds the selector from the current state at once, before the observers below deliver
        // any update.
        val frames = viewModel.getMultiViewState()

        val viewGroupBuilder: MultiSelectorAdapter? = getTrayAdapter()
        if (viewGroupBuilder != null) {
            viewGroupBuilder.submitList(
                IconMapper.toSelectorItems(frames.selectedMultiLayout, frames.layoutList),
                TaskRunner(viewGroupBuilder, 3)
            )
        }

        viewModel.multiViewStateLiveData.observe(
            viewLifecycleOwner,
            MultiActionHandler(this, 5)
        )

        viewModel.viewStateLiveData.observe(
            viewLifecycleOwner,
            ActionHandler(this, 2)
        )

        // Re-adding the same listener keeps it registered only once
        val scrollListener = TrayScrollListener(this)
        contentRecycler.removeOnScrollListener(scrollListener)
        contentRecycler.addOnScrollListener(scrollListener)
    }

    /**
     * Missing arguments or a missing key give false; trays made with isBottom never store this
     * key.
     */
    override fun isPortraitView(): Boolean {
        return arguments?.getBoolean(portraitViewKey) ?: false
    }

    fun isMultiViewTray(): Boolean {
        // True only when the arguments carry BOTTOM_TAG under KEY_TAG.
        return arguments?.getString("KEY_TAG") == BOTTOM_TAG
    }

    class TrayItemFactory : VideoCategoryViewHolderFactory

    /**
     * Default binder whose bind does nothing, so content tiles get no binding unless trayBinder is
     * replaced before onViewCreated.
     */
    class NoOpTrayBinder : VideoTileViewHolderFactory {
        override fun bind(model: VideoContentUIModel) {
        }
    }

    companion object {

        private const val portraitViewKey = "arg_is_portrait_view"

        @JvmField
        val TAG: String = MultiViewTrayFragment::class.java.simpleName

        @JvmField
        val PORTRAIT_TAG = "${TAG}_portrait"

        @JvmField
        val BOTTOM_TAG = "${TAG}_bottom"

        /**
         * isBottom takes precedence: newInstance(true, true) stores only KEY_TAG, so the fragment
         * reports not portrait and renders the BOTTOM formation.
         */
        fun newInstance(
            isPortrait: Boolean = false,
            isBottom: Boolean = false
        ): MultiViewTrayFragment {
            val bundle = Bundle()
            if (isBottom) {
                bundle.putString("KEY_TAG", BOTTOM_TAG)
            } else {
                bundle.putBoolean(portraitViewKey, isPortrait)
            }

            val playerTrayFragment = MultiViewTrayFragment()
            playerTrayFragment.arguments = bundle
            return playerTrayFragment
        }
    }
}
