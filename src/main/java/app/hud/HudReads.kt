package app.hud

import android.view.View
import app.content.model2.PlaybackModel
import app.content.model2.Timestamped
import app.playback2.ScrubPreviewController
import app.reporting.AnalyticsReporter
import app.thumbnails.BifResource
import app.thumbnails.BifThumbnailLoader
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.ui.StyledPlayerView
import player.ui.MediaPlayerController
import player.ui.OverlayViewFactory
import player.ui.PlayerComposables
import app.binge.model.BingeVideoId
import app.content.model2.AdGroup
import app.content.model2.ContentReference
import app.playback.HomeContentRepository
import app.playback.UserPreferenceRepository
import app.playback2.PlaybackFragment
import app.playerstate.PlaybackPhase
import app.playerstate.PlaybackUiState
import au.com.velsarex.player.common.playback.viewmodel.PlaybackVM
import au.com.velsarex.player.common.widgets.PlayerTopControls
import app.databinding.PlaybackControlsBinding
import databinding.UpNextViewBinding
import au.com.velsarex.network.model.Profile
import au.com.velsarex.network.model.home.Content
import io.reactivex.Observable
import io.reactivex.Single
import player.ads.ui.PlaybackAdController
import player.ui.ClassificationHandler
import player.ui.PlaybackTimes
import app.playback.vm.SkipMarkerViewModel
import repository.PlaybackRepository

// The members ViewStateObserver reads, under the names it gives them.

/** The video being played, as the player activity's listener sets it on its view model. */
internal val player.VideoPlayerActivityVM.videoItem get() = uiState

/** The HUD's asset: its details page fetched with hud=true. */
internal fun HomeContentRepository.hudDetails(videoId: BingeVideoId): Observable<Content> = fetchVideo(videoId)

/** The profile chosen to watch, once there is one. */
internal fun UserPreferenceRepository.currentProfile(): Single<Profile> = currentProfileSubject.firstOrError()

/** The playback of a video (stream and details). */
internal fun PlaybackRepository.getPlayback(videoId: ContentReference) = getHudContent(videoId)

internal val PlaybackFragment.playbackVM get() = viewModel

internal val PlaybackFragment.classificationController get() = classificationHandlerLazy.value
internal val ClassificationHandler.playbackVM get() = viewModel
internal val ClassificationHandler.config get() = classificationViewConfig
internal fun PlaybackVM.currentPlaybackModel() = getCurrentPlayable()

/**
 * The classification's progress tracking is the overlay view model's: the player it reads positions
 * from, the classification markers it emits, and the handler's observer that shows each one.
 */
internal val PlaybackVM.progressTracker get() = overlayVM
internal var SkipMarkerViewModel.playerProgress: PlaybackTimes?
    get() = currentMedia
    set(value) { currentMedia = value }
internal val SkipMarkerViewModel.progress get() = classificationLive
internal val ClassificationHandler.progressObserver get() = hideRunnable

/** The controls' title bar: the top controls and their video title. */
internal val PlaybackFragment.controlsBinding get() = bindingController
internal val PlaybackControlsBinding.titleBar get() = topControlContainer
internal fun PlayerTopControls.getBinding() = binding
internal val widgetsbinding.PlayerTopControlsBinding.titleView get() = videoTitleTextView

/**
 * The player overlay's state holder is the ad controller: its playback UI state (controls phase),
 * its ad breaks (the active markers), the ad subscription and the ad breaks already shown.
 */
internal val PlaybackVM.overlayStateHolder get() = adVM
internal fun PlaybackAdController.currentState() = playbackUiState
internal fun PlaybackAdController.updateState(state: PlaybackUiState) = updatePlaybackUiState(state)
internal fun PlaybackUiState.copy(visibility: PlaybackPhase) = copy(playerControlsState = visibility)
internal var PlaybackAdController.activeMarker: List<AdGroup>?
    get() = adBreaks
    set(value) { adBreaks = value }
internal val PlaybackAdController.subscription get() = adDisposable
internal fun PlaybackAdController.replaceSubscription(adGroups: List<AdGroup>?) = setAdGroups(adGroups)
internal var PlaybackAdController.shownMarkers: LinkedHashSet<AdGroup>
    get() = handledAdBreaks
    set(value) { handledAdBreaks = value }

/** Controls are refreshed to the fragment's view config. */
internal fun PlaybackFragment.refreshControls() = applyControlsVisibility(viewConfig.playerControls)

/** The up-next overlay's views (bound on the fragment's layoutUpNext) and its video title. */
internal val PlaybackFragment.upNextBinding get() = UpNextViewBinding.bind(binding.layoutUpNext)
internal val UpNextViewBinding.title get() = upNextVideoTitleText

/** The video the fragment plays, as its arguments (or up-next) give it, and its stream type. */
internal val PlaybackFragment.playbackArgs get() = videoId
internal fun ContentReference.streamType() = (this as? BingeVideoId)?.playbackType

/** The controls' pending pin timeout, dropped when another item is loaded. */
internal var PlaybackFragment.pendingAction
    get() = viewModel.pendingSeekJob
    set(value) { viewModel.pendingSeekJob = value }

/** A start card's media begin at its timestamp (its delay); the player prepares the current playable from there. */
internal fun Timestamped.mediaItems() = timestamp
internal fun MediaPlayerController.setMedia(startPositionMs: Long) = prepareMedia(startPositionMs)

/** The player's metadata: the item's title and synopsis go to the player, the model to the screen's parent. */
internal val PlaybackFragment.metadataPresenter get() = this
internal fun PlaybackFragment.bindInfo(metadata: MediaMetadata) {
    playerController.mediaPlayer?.playlistMetadata = metadata
}
internal fun PlaybackFragment.bindModel(playbackModel: PlaybackModel) = playbackEventListener.onPlaybackModelChanged(playbackModel)

/** The scrub preview: thumbnails while seeking, when the player can seek and the time bar config enables them. */
internal val PlaybackFragment.scrubPreviewController get() = timeBarHelper
internal val ScrubPreviewController.capabilities get() = pluginFlags
internal fun AnalyticsReporter.supportsThumbnails() = isSeekable()
internal val ScrubPreviewController.config get() = bifViewConfig
internal fun ScrubPreviewController.thumbnailLoader() = bifLoader
internal var BifThumbnailLoader.currentPrimaryUrl
    get() = sourceUrl
    set(value) { sourceUrl = value }
internal var BifThumbnailLoader.currentFallbackUrl
    get() = pendingUrl
    set(value) { pendingUrl = value }
internal fun BifThumbnailLoader.updatePreview(bif: BifResource?) = releaseBif(bif)
internal fun BifThumbnailLoader.load(url: String?, thenFallback: Boolean) = loadBif(url, thenFallback)

/** The metadata view the parent's overlay factory makes for the model, shown in the player's overlay frame. */
internal val PlaybackFragment.overlayViewFactory get() = (playbackEventListener as PlayerComposables).overlayFactory
internal fun OverlayViewFactory.createMetadataView(playbackModel: PlaybackModel) = createControls(playbackModel)
internal fun StyledPlayerView.setCustomMetadataView(view: View) {
    overlayFrameLayout?.run {
        removeAllViews()
        addView(view)
    }
}
