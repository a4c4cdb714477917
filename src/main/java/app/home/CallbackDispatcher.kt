/*
 * Routes many unrelated callbacks through one class: target and kind are fixed at construction,
 * and each entry point casts target to the type its branch needs before acting on it. In apply,
 * kind chooses between building a shelf block, returning target unchanged, refreshing or
 * exchanging auth tokens, and running a Home mapper. In onChanged, kind chooses between rendering
 * content-details results, filling a season carousel, and syncing player controls with a playback
 * state. The cast, web-page and FLAC entry points ignore kind. A target that does not match the
 * type its branch casts to throws ClassCastException at that cast.
 */
package app.home

import android.view.View

import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.platform.s2_2
import androidx.lifecycle.Observer

import au.com.velsarex.network.model.home.Content
import au.com.velsarex.network.model.home.Home

import app.auth.AuthRepository
import auth.CredentialsSaver
import app.extensions.bearerTokenSingle
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import auth0.Auth0Credentials

import carousel.CarouselRow
import carousel.SeasonCarouselHolder
import carousel.SeasonItemRecyclerViewAdapter

import cast.models.CastSessionState as CastState

import app.cast2.CastManager as CastController

import com.braze.support.BrazeLogger
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.gms.cast.framework.CastStateListener
import com.braze.ui.inappmessage.listeners.IWebViewClientStateListener

import extensions.Extensions

import listadapter.BaseListAdapter

import markers.KeyMomentMarker

import app.media2.PlayerState

import observers.SecondaryRowObserver
import app.home.MultiCaseObserver as TertiaryRowObserver
import app.home.MultiCaseHandler as TabIndexObserver

import playback.KeyMomentCallback
import player.ui.PlaybackSpeed as PlaybackEvent

import playerui.CardContent
import playerui.PlayerFragment

import analytics.getOrNull
import analytics.Resource
import analytics.LoadingState as ViewState


import shelf.ShelfContentBlock
import shelf.ShelfViewModel

import ui.PlayerUi as PlayerViewUtils

import java.util.Date

/**
 * Shared callback whose [kind] selects which body runs against [target].
 */
class CallbackDispatcher(val target: Any, val kind: Int) :
    Observer<Any?>, androidx.arch.core.util.Function<Any, Any>, io.reactivex.functions.Function<Any, Any>, CastStateListener,
    IWebViewClientStateListener {

    /**
     * One body serves both the arch-core and RxJava Function interfaces. Input is cast per branch,
     * so it must be a Content for kind 0, an Auth0Credentials for kind 2 and a Home for any other
     * kind except 1.
     */
    override fun apply(input: Any): Any {
        when (this.kind) {
            0 -> {
                val shelfViewModel = this.target as ShelfViewModel
                val content = input as Content
                // The shelf block pairs the target view model with the incoming content, and the
                // result of s2_2.f is returned unchanged.
                return s2_2.f(false, ShelfContentBlock(shelfViewModel, content), 3)
            }
            1 -> {
                // Kind 1 ignores input and always returns the target itself.
                return this.target
            }
            2 -> {
                val repository = this.target as AuthRepository
                val auth0Credentials = input as Auth0Credentials
                val expiresAt: Date = auth0Credentials.expiresAt
                // Credentials that expire within 30 seconds, or have already expired, go through
                // getRefreshToken2. For example, expiresAt 20_000 ms from now gives 20_000 <=
                // 30_000, so a refresh, while 60_000 ms from now takes the bearer-token path.
                return if (expiresAt.time - Date().time <= 30_000L) {
                    repository.getRefreshToken2()
                } else {
                    val accessToken = auth0Credentials.accessToken
                    // A missing refresh token is passed as an empty string rather than null.
                    val refreshToken = auth0Credentials.refreshToken ?: ""
                    // The token call subscribes on the IO scheduler and delivers its result on the
                    // main thread. The returned Single does nothing until a caller subscribes.
                    val request = repository.tokenServiceCredentialsManager.bearerTokenSingle(accessToken, refreshToken)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                    // CredentialsSaver runs only on success, and an error passes through to the
                    // subscriber.
                    request.doOnSuccess(CredentialsSaver(repository, 1))
                }
            }
            else -> {
                // For any kind other than 0, 1 and 2, the target must be a function taking Home,
                // and its result is returned as is.
                val mapper = this.target as (Home) -> List<*>
                return mapper(input as Home)
            }
        }
    }

    /**
     * Value is cast to Resource for kinds 0 and 1 and to PlayerState for any other kind. A null
     * value matches no branch condition, so nothing changes.
     */
    override fun onChanged(value: Any?) {
        when (this.kind) {
            0 -> {
                val fragment = this.target as ContentDetailsFragment
                val state = value as Resource<*>?
                if (state is Resource.Success) {
                    // Colors and the saved scroll position are restored only on a Success that
                    // arrives while the adapter is still empty, so later emissions skip this
                    // block.
                    if (fragment.carouselAdapter.items.isEmpty()) {
                        // The value named selectedTabPosition is applied as the background color
                        // of all four views.
                        val color = fragment.viewModel.selectedTabPosition
                        fragment.tabLayout.setBackgroundColor(color)
                        fragment.itemSeasonsRecyclerView.setBackgroundColor(color)
                        fragment.recyclerView.setBackgroundColor(color)
                        fragment.topBar.setBackgroundColor(color)
                        // The saved layout-manager state is restored before the items are set, and
                        // the seasons list becomes visible only when a saved state exists.
                        val layoutState = fragment.viewModel.recyclerViewState.value
                        if (layoutState != null) {
                            val layoutManager = fragment.recyclerView.layoutManager
                            if (layoutManager != null) {
                                layoutManager.onRestoreInstanceState(layoutState)
                            }
                            fragment.itemSeasonsRecyclerView.visibility = View.VISIBLE
                        }
                    }
                    val contentAdapter = fragment.carouselAdapter
                    // A null data list becomes an empty list, so the adapter never holds null.
                    val items = state.data as List<Nothing>?
                    contentAdapter.items = items ?: emptyList()
                    val primaryRow = fragment.viewModel.currentSection
                    if (primaryRow != null) {
                        val rowItems = primaryRow.items
                        if (rowItems != null) {
                            // The shared rowObserver is detached from the previously observed
                            // LiveData before it attaches to the new one, so it never receives
                            // updates from two row sources at once.
                            fragment.contentsLiveData?.removeObserver(fragment.rowObserver)
                            rowItems.observe(fragment.viewLifecycleOwner, fragment.rowObserver)
                            fragment.contentsLiveData = rowItems
                        }
                    }
                    // Tabs are cleared and rebuilt on every Success, so repeated emissions do not
                    // duplicate them.
                    fragment.tabLayout.removeAllTabs()
                    val tabState = fragment.viewModel.tabbedSection
                    if (tabState != null) {
                        // An existing selection is kept. Otherwise the first page item is chosen,
                        // and the selection stays null when pageItems is empty.
                        tabState.selectedItem = tabState.selectedItem ?: tabState.pageItems.firstOrNull()
                    }
                    fragment.viewModel.tabbedSection?.pageItems?.map { row ->
                        fragment.tabLayout.addTab(fragment.tabLayout.newTab().setText(row.tabTitle))
                    }
                    fragment.tabLayout.addOnTabSelectedListener(fragment.tabSelectedListener)
                    // The selected index is seeded from viewModel.selectedTab before the observer
                    // attaches, so TabIndexObserver sees that value first.
                    fragment.viewModel.tabbedSection?.selectedTabIndex?.setValue(fragment.viewModel.selectedTab)
                    fragment.viewModel.tabbedSection?.selectedTabIndex
                        ?.observe(fragment.viewLifecycleOwner, TabIndexObserver(fragment, 0))
                    val adapter = fragment.carouselAdapter
                    // The shared error list is recognised by identity. For real data the state
                    // becomes EMPTY at zero items and NORMAL otherwise, so three rows give NORMAL.
                    if (adapter.items !== BaseListAdapter.emptyItems) {
                        adapter.loadingState.state = if (adapter.getItemCount() == 0) ViewState.EMPTY else ViewState.NORMAL
                    }
                    fragment.viewModel.assetSection?.items
                        ?.observe(fragment.viewLifecycleOwner, SecondaryRowObserver(fragment, 0))
                    fragment.viewModel.showsAssetSection?.items
                        ?.observe(fragment.viewLifecycleOwner, TertiaryRowObserver(fragment, 0))
                    val clickThroughTitle = fragment.clickThrough?.title
                    // The top bar falls back to the first row's categoryTitle only when the
                    // click-through title is null or empty. An empty list, or a first item that is
                    // not a CarouselRow, leaves the title empty.
                    if (clickThroughTitle == null || clickThroughTitle.length == 0) {
                        val firstRow = getOrNull(0, state.data as List<*>?) as? CarouselRow
                        fragment.topBar.titleText = firstRow?.categoryTitle ?: ""
                    }
                } else if (state is Resource.Error) {
                    val adapter = fragment.carouselAdapter
                    // The list is cleared before the error items go in, so the error-list
                    // identity check above can recognise this state.
                    adapter.items = emptyList()
                    adapter.loadingState.state = ViewState.NORMAL
                    adapter.items = BaseListAdapter.emptyItems
                    // setError receives a RetryAction bound to this fragment, after the shared
                    // error list is in place.
                    fragment.carouselAdapter.setError(state.error, RetryAction(fragment))
                } else if (state == Resource.Loading && fragment.carouselAdapter.items.isEmpty()) {
                    // Loading shows the spinner only over an empty adapter, so a reload keeps the
                    // existing items on screen.
                    fragment.carouselAdapter.loadingState.state = ViewState.LOADING
                }
            }
            1 -> {
                // Only a Success updates the season list. Loading, Error and null leave the
                // current list in place.
                val holder = this.target as SeasonCarouselHolder
                val state = value as Resource<*>?
                if (state != Resource.Loading) {
                    if (state is Resource.Success) {
                        (holder.recyclerView.adapter as SeasonItemRecyclerViewAdapter).submitList(state.data as List<Content>)
                    }
                }
            }
            else -> {
                val fragment = this.target as PlayerFragment
                // A null player state skips every update below.
                val playerState = value as PlayerState?
                val controller = fragment.playerController
                if (playerState != null) {
                    val asset = controller.playbackViewModel.getCurrentPlayable()?.contentModel
                    // The progress bar follows playback state 2 only for non-streaming assets. A
                    // streaming or missing asset leaves it as it was.
                    if (asset != null && !asset.isStreaming) {
                        val videoProgressBar = fragment.binding.videoProgressBar
                        videoProgressBar.visibility = if (playerState.playbackState == 2) View.VISIBLE else View.GONE
                    }
                    fragment.bindingController.exoCustomProgress.isEnabled = !controller.playbackViewModel.isAdPlaying()
                    // Duration and its separator are hidden during ads and for live video, while
                    // the position is hidden only during ads.
                    val exoCustomDuration = fragment.bindingController.exoCustomDuration
                    exoCustomDuration.visibility =
                        if (!controller.playbackViewModel.isAdPlaying() && !(controller.playbackViewModel.getCurrentPlayable()?.videoModel?.isLive == true)) View.VISIBLE else View.GONE
                    val exoCustomPosition = fragment.bindingController.exoCustomPosition
                    exoCustomPosition.visibility = if (!controller.playbackViewModel.isAdPlaying()) View.VISIBLE else View.GONE
                    val exoCustomPositionSeparator = fragment.bindingController.exoCustomPositionSeparator
                    exoCustomPositionSeparator.visibility =
                        if (!controller.playbackViewModel.isAdPlaying() && !(controller.playbackViewModel.getCurrentPlayable()?.videoModel?.isLive == true)) View.VISIBLE else View.GONE
                    val exoLive = fragment.bindingController.exoLive
                    // The live badge shows only for live video whose player reports a positive
                    // duration. A missing player counts as duration 0, which hides the badge.
                    val showLive = if ((controller.playbackViewModel.getCurrentPlayable()?.videoModel?.isLive == true)) {
                        val livePlayer = fragment.binding.playerView.player
                        (livePlayer?.duration ?: 0L) > 0L
                    } else {
                        false
                    }
                    exoLive.visibility = if (showLive) View.VISIBLE else View.GONE
                    val exoLiveTimeDivider = fragment.bindingController.exoLiveTimeDivider
                    val exoLiveView = fragment.bindingController.exoLive
                    // The divider reads the badge visibility set just above, so it must stay after
                    // that assignment.
                    exoLiveTimeDivider.visibility =
                        if (exoLiveView.visibility == View.VISIBLE && !controller.playbackViewModel.isAdPlaying()) View.VISIBLE else View.GONE
                    fragment.bindingController.exoLive.isEnabled = !controller.playbackViewModel.isAdPlaying()
                    fragment.bindingController.exoSkipForward.isEnabled = !controller.playbackViewModel.isAdPlaying()
                    val playbackState = playerState.playbackState
                    // States 1 and 4 both pass the player view to onPlaybackStopped.
                    if (playbackState == 1 || playbackState == 4) {
                        PlayerViewUtils.onPlaybackStopped(fragment.binding.playerView)
                    }
                    // Every update with playWhenReady in state 3 posts a new classification marker
                    // and clears the card view.
                    if (playerState.playWhenReady && playerState.playbackState == 3) {
                        val alveVioBinder = fragment.classificationHandlerLazy.value
                        val playerController = fragment.playerController
                        val viewModel = alveVioBinder.viewModel
                        val mediaPlayer = playerController.mediaPlayer
                        // A missing media player counts as position 0 before convertPosition runs.
                        val positionMs = viewModel.convertPosition(
                            mediaPlayer?.currentPosition ?: 0L,
                            KeyMomentCallback(alveVioBinder)
                        )
                        val offsets = alveVioBinder.classificationViewConfig
                        // The classification marker runs from the resolved position for the
                        // badge's display duration, truncated to Int. Position 60_000 with a
                        // displayDuration of 5_000 gives 60_000..65_000.
                        val marker = KeyMomentMarker(
                            alveVioBinder.classificationView.binding.classificationViewRating.text.toString(),
                            positionMs.toInt(),
                            (positionMs + offsets.displayDuration).toInt()
                        )
                        alveVioBinder.viewModel.overlayVM.classificationTrigger.value = marker
                        val cardComposeView = fragment.binding.cardComposeView
                        // The disposal strategy is set first, then the card gets empty content.
                        cardComposeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                        cardComposeView.setContent {}
                    }
                    // State 4 fills the card with CardContent. It cannot coincide with the state-3
                    // branch above.
                    if (playerState.playbackState == 4) {
                        val cardComposeView = fragment.binding.cardComposeView
                        Extensions.setComposeContent(
                            cardComposeView,
                            composableLambdaInstance(-985579141, true, CardContent(fragment, controller))
                        )
                    }
                    // Paused state is the inverse of isPlaying and is written on every non-null
                    // update.
                    controller.playbackViewModel.setPausedState(!playerState.isPlaying)
                    if ((controller.playbackViewModel.getCurrentPlayable()?.videoModel?.isLive == true)) {
                        val viewModel = controller.playbackViewModel
                        val adPlaying = controller.playbackViewModel.isAdPlaying()
                        val liveEdgeTracker = fragment.bindingController.exoLive
                        // The live-edge button is turned off while an ad plays and its drawable
                        // state refreshed on each update.
                        liveEdgeTracker.isEnabled = !adPlaying
                        liveEdgeTracker.refreshDrawableState()
                    }
                    // While an ad plays, navigationData is set to PlaybackEvent.X1 on every
                    // update.
                    if (fragment.playerController.playbackViewModel.isAdPlaying()) {
                        controller.playbackViewModel.navigationData.value = PlaybackEvent.X1
                    }
                    // Controls visibility from viewConfig is applied last, after every per-view
                    // change above.
                    fragment.applyControlsVisibility(fragment.viewConfig.playerControls)
                }
            }
        }
    }

    // com.google.android.gms.cast.framework.CastStateListener
    override fun onCastStateChanged(newState: Int) {
        // The cast listener ignores kind and always treats target as the cast controller. A null
        // playerController drops the change.
        val castController = this.target as CastController
        val castStateHolder = castController.playerController
        if (castStateHolder != null) {
            // CONNECTING and CONNECTED map to Starting and Connected; every other code to Idle.
            val castState = when (newState) {
                3 -> CastState.Starting
                4 -> CastState.Connected
                else -> CastState.Idle
            }
            // The subject is notified before the state field is assigned, so a subscriber that
            // reads state inside onNext still sees the previous value.
            castStateHolder.stateSubject.onNext(castState)
            castStateHolder.state = castState
        }
    }

    override fun onPageFinished() {
        val client = this.target as ec.a_2
        try {
            // The wrapper opens only when both client.u and client.b are non-null. Any exception
            // while opening is logged and not rethrown to the web view.
            if (client.u != null && client.b != null) {
                BrazeLogger.d(ec.a_2.x, "Page has finished loading. Opening in-app message view wrapper.")
                client.u.open(client.b)
            }
        } catch (e: Exception) {
            BrazeLogger.e(ec.a_2.x, "Failed to open view wrapper in page finished listener", e)
        }
    }

    // The FLAC seeker's sample-number converter (BinarySearchSeeker.SeekTimestampConverter is
    // protected, so the library's seeker keeps its own).
    fun timeUsToTargetTime(timeUs: Long): Long {
        // The target must be the stream's FlacStreamMetadata, and the microsecond time is returned
        // as the sample number from getSampleNumber.
        val metadata: FlacStreamMetadata = this.target as FlacStreamMetadata
        return metadata.getSampleNumber(timeUs)
    }
}
