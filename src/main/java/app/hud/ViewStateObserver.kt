/*
 * Reacts to LiveData updates for several screens, choosing its behaviour by kind and casting
 * target and value to the types that kind expects. Kinds 0 and 3 start Rx pipelines, one for
 * synopsis details and one for playback plus a start card, and add their subscriptions to the
 * owning view model's disposables. Kind 1 restarts carousel auto scroll, and kind 2 shows, hides
 * or flags a shelf from a Resource. Kind 4 rebinds the whole playback screen from a loading,
 * success or error snapshot. The default kind drives the up next countdown.
 */
package app.hud

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.e2_2
import androidx.lifecycle.Observer
import au.com.velsarex.player.common.playback.viewmodel.PlaybackVM
import au.com.velsarex.player.mobile.playback.UpNextViewHelper
import app.binge.model.BingeVideoId
import app.home.carousel.CarouselCategoryViewModel
import app.home.carousel.HeroCarouselViewHolder
import carousel.ShelfRetryAction
import app.home.carousel.ShelfViewHolder
import au.com.velsarex.network.model.home.Content
import combiners.PlaybackZipper
import consumers.HudDetailsConsumer
import player.ui.UpNextState
import player.ui.UpNextStatus
import io.reactivex.rxjava3.internal.functions.Functions
import hudviewmodel.HudZipper
import livedata.ErrorStateSetter
import livedata.LoadingStateSetter
import mappers.HudDetailsMapper
import mapping.PlaybackMappers
import app.content.model2.ContentReference
import app.content.model2.EmptyStartCardModel
import app.content.model2.PlayerEvent
import overlaymodel.OverlayVisibility
import app.playback.ui.PlaybackUIModel
import app.playback2.PlaybackFragment
import playbackui.ProlongedPauseContent
import playbackui.StartCardContent
import progress.PlaybackResultConsumer
import analytics.LoadingState
import analytics.Resource
import rules.PlaybackRules
import rx.Observable
import io.reactivex.rxjava3.core.Single
import state.ValueSnapshot
import app.snapshot.ValueState as ValueStatus
import extensions.Extensions as ViewUtils

// LiveData observer whose reaction to each update is chosen by [kind].
class ViewStateObserver(val target: Any, val kind: Int) :
    Observer<Any?> {
    /**
     * A target or value of the wrong type for kind throws ClassCastException at its cast.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as HudSynopsisFragment
                val videoId = value as BingeVideoId
                val hudViewModel = fragment.hudViewModel
                // Details and the current profile are fetched in parallel on the io scheduler. zip
                // waits for one item from each and combines them with HudZipper, then mapping runs
                // on the main scheduler. flatMap with Int.MAX_VALUE puts no limit on how many
                // inner sources run concurrently.
                val hudDetails = io.reactivex.Observable.zip(
                    hudViewModel.hudRepository.hudDetails(videoId).subscribeOn(hudViewModel.schedulers.io()),
                    hudViewModel.profileRepository.currentProfile().toObservable()
                        .subscribeOn(hudViewModel.schedulers.io()),
                    HudZipper(0)
                ).observeOn(hudViewModel.schedulers.main()).flatMap(HudDetailsMapper(hudViewModel, 1), Int.MAX_VALUE)
                // Results go to HudDetailsConsumer, while errors and completion go to no-op
                // handlers.
                val disposable = hudDetails.subscribe(
                    HudDetailsConsumer(hudViewModel, 1),
                    io.reactivex.internal.functions.Functions.emptyConsumer(),
                    io.reactivex.internal.functions.Functions.EMPTY_ACTION
                )
                hudViewModel.disposables.add(disposable)
            }

            1 -> {
                val holder = target as HeroCarouselViewHolder
                // The emitted value is never read. Any update reschedules auto scroll, but only
                // while the user has not interacted with the carousel.
                if (!holder.userInteracted) {
                    holder.scheduleAutoScroll()
                }
            }

            2 -> {
                val holder = target as ShelfViewHolder
                val resource = value as Resource<*>
                if (resource is Resource.Success) {
                    // Items are read from the view model's items LiveData, not from the emitted
                    // resource. A missing value or a resource that is not Data counts as an empty
                    // list.
                    val current = (holder.viewModel() as CarouselCategoryViewModel).items.value as Resource<*>?
                    val items = (current as? Resource.Data<*>)?.data as List<*>? ?: emptyList<Any?>()
                    // An empty list hides both the row and its header.
                    if (items.isEmpty()) {
                        holder.itemView.visibility = View.GONE
                        holder.header.visibility = View.GONE
                    } else {
                        // The height goes back to wrap content before the row is shown, so it
                        // measures to its items.
                        holder.itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        holder.itemView.visibility = View.VISIBLE
                        holder.shelfAdapter().items = items as List<Content>
                        holder.header.visibility = View.VISIBLE
                    }
                } else if (resource is Resource.Error) {
                    // The retry action is built from the failed resource.
                    holder.shelfAdapter().setError(resource.error, ShelfRetryAction(resource))
                } else if (resource == Resource.Loading) {
                    // Only the Loading singleton sets the loading state. Any other Resource value
                    // changes nothing.
                    holder.shelfAdapter().loadingState.state = LoadingState.LOADING
                }
            }

            3 -> {
                val playbackVM = target as PlaybackVM
                val videoId = value as ContentReference
                val playback = playbackVM.playbackRepository.getPlayback(videoId)
                val metadataManager = playbackVM.playbackErrorProvider
                // fetch is only called when a provider exists. Otherwise metadata stays null and
                // the empty card is used.
                val metadata = metadataManager?.fetch()
                val emptyStartCard = EmptyStartCardModel(0)
                // Falls back to an empty start card when there is no metadata or loading it fails.
                val startCard = if (metadata != null) {
                    metadata.onErrorReturnItem(emptyStartCard)
                } else {
                    Single.just(emptyStartCard)
                }
                // zip emits only when both singles succeed. The start card single falls back
                // rather than failing, so only a playback failure reaches ErrorStateSetter.
                val combined = Single.zip(playback, startCard, PlaybackZipper(2))
                val liveData = playbackVM.currentVideoSource
                val observable = combined.toObservable()
                // doOnSubscribe marks the LiveData as loading before the zipped request runs. Then
                // either the result or the error replaces that state.
                val disposable = observable.doOnSubscribe(LoadingStateSetter(liveData))
                    .subscribe(PlaybackResultConsumer(liveData, playbackVM), ErrorStateSetter(liveData), Functions.EMPTY_ACTION)
                playbackVM.disposable.add(disposable)
            }

            4 -> {
                val fragment = target as PlaybackFragment
                val snapshot = value as ValueSnapshot<*>
                // Statuses other than the three handled below are ignored.
                when (snapshot.status) {
                    ValueStatus.LOADING -> {
                        // On loading, the overlay is hidden and the active marker is cleared,
                        // while the rest of the overlay state is kept through copy.
                        val overlayStateHolder = fragment.playbackVM.overlayStateHolder
                        overlayStateHolder.updateState(
                            overlayStateHolder.currentState().copy(visibility = OverlayVisibility.HIDDEN)
                        )
                        overlayStateHolder.activeMarker = null
                    }

                    ValueStatus.SUCCESS -> {
                        // A success with no data returns early and leaves the screen unchanged.
                        val payload = snapshot.data as PlaybackUIModel? ?: return
                        val playbackModel = payload.playbackModel
                        var startCard = payload.startCardModel
                        val restricted = PlaybackRules.isRestricted(fragment.playbackArgs.streamType())
                        // For restricted stream types, the loaded start card is discarded and an
                        // empty one is used for media and for the start card content below.
                        if (restricted) {
                            startCard = EmptyStartCardModel(0)
                        }
                        val contentReference = playbackModel.contentModel.id
                        // Before the new content is bound, the pending action is cleared, the
                        // player is stopped and emptied, and the old overlay subscription is
                        // removed and reset. shownMarkers starts as a new empty set, so markers
                        // already shown can be shown again.
                        fragment.pendingAction = null
                        fragment.playerController.mediaPlayer?.stop()
                        fragment.playerController.mediaPlayer?.clearMediaItems()
                        val overlayStateHolder = fragment.playbackVM.overlayStateHolder
                        overlayStateHolder.disposableContainer.remove(overlayStateHolder.subscription)
                        overlayStateHolder.replaceSubscription(null)
                        overlayStateHolder.shownMarkers = LinkedHashSet()
                        fragment.playerController.setMedia(startCard.mediaItems())
                        fragment.metadataPresenter.bindInfo(PlaybackMappers.toMetadata(playbackModel))
                        fragment.metadataPresenter.bindModel(playbackModel)
                        val title = playbackModel.contentModel.title
                        val titleView = fragment.controlsBinding.titleBar.getBinding().titleView
                        titleView.setText(title)
                        titleView.isSelected = true
                        fragment.upNextBinding.title.text = title

                        val scrubPreview = fragment.scrubPreviewController
                        val thumbnails = playbackModel.contentModel.bifModel
                        val playerController = fragment.playerController
                        // Scrub thumbnails are wired only when the capability and the config both
                        // allow it. The time bar listener is added only when the model has
                        // thumbnail data.
                        if (scrubPreview.capabilities.supportsThumbnails() && scrubPreview.config.enabled) {
                            scrubPreview.playerController = playerController
                            if (thumbnails != null) {
                                scrubPreview.timeBar?.addListener(scrubPreview.scrubListener)
                                val loader = scrubPreview.thumbnailLoader()
                                val primaryUrl = thumbnails.bifHdUrl
                                val fallbackUrl = thumbnails.bifSdUrl
                                // The loader reloads only when either URL has changed. It clears
                                // the preview, stores both URLs, then loads the HD URL flagged
                                // true if it is non-empty, else the SD URL flagged false. If both
                                // are null or empty, nothing loads. For example, an unchanged HD
                                // and SD pair skips all of this.
                                if (loader.currentPrimaryUrl != primaryUrl || loader.currentFallbackUrl != fallbackUrl) {
                                    loader.updatePreview(null)
                                    loader.currentPrimaryUrl = primaryUrl
                                    loader.currentFallbackUrl = fallbackUrl
                                    if (!primaryUrl.isNullOrEmpty()) {
                                        loader.load(loader.currentPrimaryUrl, true)
                                    } else {
                                        val currentFallback = loader.currentFallbackUrl
                                        if (!currentFallback.isNullOrEmpty()) {
                                            loader.load(loader.currentFallbackUrl, false)
                                        }
                                    }
                                }
                            }
                        }

                        val classificationController = fragment.classificationController
                        val classification = playbackModel.contentModel.classificationModel
                        val owner = fragment.viewLifecycleOwner
                        val progressSource = fragment.playerController
                        val currentModel = classificationController.playbackVM.currentPlaybackModel()
                        val currentClassification = currentModel?.contentModel?.classificationModel
                        // The check reads the view model's current playback model, not the
                        // incoming one. If that model has no classification or the feature is off,
                        // the view is hidden.
                        if (currentClassification != null && classificationController.config.enabled) {
                            if (classification != null) {
                                val classificationView = classificationController.classificationView
                                val rating = classification.rating
                                val warning = classification.warning
                                classificationView.binding.classificationViewRating.text = rating
                                classificationView.binding.classificationViewWarning.text = warning
                                // Each label is shown only when its text is non-empty.
                                classificationView.binding.classificationViewRating.visibility =
                                    if (rating.length > 0) View.VISIBLE else View.GONE
                                classificationView.binding.classificationViewWarning.visibility =
                                    if (warning.length > 0) View.VISIBLE else View.GONE
                            }
                            val progressTracker = classificationController.playbackVM.progressTracker
                            // The tracker reads progress from the player controller. The observer
                            // is bound to the view lifecycle owner, so it stops observing when the
                            // view is destroyed.
                            progressTracker.playerProgress = progressSource
                            progressTracker.progress.observe(owner, classificationController.progressObserver)
                        } else {
                            ViewUtils.setGone(classificationController.classificationView, true)
                        }

                        val cardComposeView = fragment.binding.cardComposeView
                        // The start card view and the prolonged pause view are both Compose hosts.
                        // Each gets new content built from this model.
                        ViewUtils.setComposeContent(
                            cardComposeView,
                            e2_2.j(-985547795, StartCardContent(fragment, contentReference, startCard), true)
                        )
                        fragment.binding.playerView.setCustomMetadataView(
                            fragment.overlayViewFactory.createMetadataView(playbackModel)
                        )
                        val prolongedPauseView = fragment.binding.viewProlongedPause
                        ViewUtils.setComposeContent(
                            prolongedPauseView,
                            e2_2.j(-985547428, ProlongedPauseContent(fragment, playbackModel), true)
                        )
                        fragment.refreshControls()
                        // The overlays follow the new model: its skip markers, its credits (where up
                        // next and still watching start) and the next video to offer.
                        val overlayVM = fragment.viewModel.overlayVM
                        overlayVM.playerState = playbackModel
                        overlayVM.isCancelled = false
                        overlayVM.transitionTrigger.value = false
                        // When the model has no credits, creditsMarkerTrigger keeps whatever value
                        // it had before.
                        playbackModel.videoModel.credits?.let { overlayVM.creditsMarkerTrigger.value = it }
                        overlayVM.videoIdLiveData.value = contentReference
                        fragment.setSkipIntroEnabled(fragment.markersController.markersViewConfig.isEnabled)
                    }

                    ValueStatus.ERROR -> {
                        val playbackVM = fragment.playbackVM
                        val error = snapshot.error
                        // On error, only errorData is set, and the bindings from an earlier
                        // success stay on screen.
                        playbackVM.errorData.value = error
                    }

                    else -> {}
                }
            }

            else -> {
                val helper = target as UpNextViewHelper
                val snapshot = value as ValueSnapshot<*>
                // While up next is disabled, every update hides and cancels it and tracks
                // analytics if a sink exists, whatever the snapshot holds.
                if (!helper.viewConfig.settings.upNextEnabled) {
                    helper.hideUpNext()
                    helper.viewModel.overlayVM.isCancelled = true
                    val tracker = helper.viewModel.playerAnalytics.analyticsSink
                    if (tracker != null) {
                        tracker.track()
                    }
                } else {
                    // Without a state yet, the up next countdown stays hidden at 10.
                    val upNextState = snapshot.data as UpNextStatus? ?: UpNextStatus(10L, false)
                    // A countdown of zero means it has finished. If a next video exists, up next
                    // is cancelled, its player stops playing when ready, the listener gets the
                    // next content and the completion callback runs. Any other count, such as the
                    // default 10, only updates the view below.
                    if (upNextState.countDown == 0L) {
                        val nextVideo = helper.currentNextVideo()
                        if (nextVideo != null) {
                            val details = nextVideo.nextContent
                            helper.viewModel.overlayVM.isCancelled = true
                            helper.upNextData?.mediaPlayer?.playWhenReady = false
                            helper.upNextListener?.onEvent(details)
                            helper.onNextUpCountdownCompleted.invoke()
                            val playbackVM = helper.viewModel
                            // currentNextVideo is read again here, and the analytics event is
                            // tracked only if it is still non-null and a sink exists.
                            val nextVideoModel = helper.currentNextVideo()
                            if (nextVideoModel != null) {
                                val tracker = playbackVM.playerAnalytics.analyticsSink
                                if (tracker != null) {
                                    PlayerEvent.UpNextTimerFinish(nextVideoModel)
                                    tracker.track()
                                }
                            }
                        }
                    }
                    // Visibility, time text and listener state are updated on every enabled
                    // update, including the update where the countdown reaches zero.
                    helper.upNextView.setUpNextUIVisibility(upNextState.showUpNext)
                    helper.upNextView.setUpNextTimeText(upNextState.countDown)
                    helper.upNextListener?.onUpNextStateChanged(
                        if (upNextState.showUpNext) UpNextState.UP_NEXT_SHOWN else UpNextState.UP_NEXT_HIDDEN
                    )
                }
            }
        }
    }
}
