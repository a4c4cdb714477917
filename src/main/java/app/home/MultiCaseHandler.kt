/*
 * Dispatches one object over several callback interfaces, choosing the branch by kind and casting
 * target to the type that branch expects. As a mapper it forwards a list to a function, wraps a
 * string in a kids or movies loader, rewrites home page and carousel data for the chosen display
 * quality, or builds a player event from the live player. As an observer it selects a tab, closes
 * the player screen or starts playback. It also applies window insets once to a message view and
 * runs a private Uploader step by reflection. A kind paired with the wrong target or input fails
 * with a ClassCastException at the first cast.
 */
package app.home

import android.view.View
import androidx.compose.ui.platform.s2_2
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.f_2
import au.com.velsarex.ares.player.BingeVideoPlayerActivity
import au.com.velsarex.network.model.home.CarouselCategory
import au.com.velsarex.network.model.home.Home
import au.com.velsarex.player.common.playback.viewmodel.PlaybackVM
import com.braze.support.BrazeLogger
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import analytics.Resource
import app.content.model2.PlayerEventModel
import app.playback.ContentRepository
import app.playback.DisplayQuality
import app.playback.HomeContentRepository
import homedata.HomeFallback
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper
import inappview.InsetAwareMessageView
import insets.InsetsListener
import insets.InsetsSnapshot
import kids.KidsContentLoader
import app.kids.KidsViewModel
import app.binge.model.ContentMapper
import movies.MoviesContentLoader
import movies.MoviesViewModel
import app.playback2.PlaybackFragment
import io.reactivex.Observable as Source
import reactivefn.Mapper
import arch.Transform
import app.tasks.ReactiveStep
import android.os.Handler
import player.events.GenericPlayerEventTracker
import app.content.model.CarouselType

/**
 * Shared callback whose behaviour is chosen by [kind]: it serves as an observer, a mapping
 * function, a window insets listener and a critical section, each acting on [target].
 */
class MultiCaseHandler(val target: Any, val kind: Int) :
    Observer<Any?>,
    Mapper<Any, Any>,
    Transform<Any, Any>,
    InsetsListener,
    SynchronizationGuard.CriticalSection<Any?> {

    /**
     * Kinds 0 to 4 have their own branches, and any other kind is treated as the player event
     * case, so the target must then be a GenericPlayerEventTracker.
     */
    override fun apply(o: Any): Any {
        when (kind) {
            0 -> {
                // Kind 0 only forwards the list to the function held in target, so a null list
                // reaches that function as null.
                val transform = target as (List<*>?) -> List<*>?
                return transform(o as List<*>?) as Any
            }
            1 -> {
                val viewModel = target as KidsViewModel
                return s2_2.f(true, KidsContentLoader(viewModel, o as String), 2)
            }
            2 -> {
                val viewModel = target as MoviesViewModel
                return s2_2.f(true, MoviesContentLoader(viewModel, o as String), 2)
            }
            3 -> {
                val repository = target as ContentRepository
                // The synopsis carousel is the first category of that type, and it counts only
                // when enabled is exactly true; a missing, null-enabled or disabled one leaves url
                // empty, which takes the else branch.
                val (contentPageData, qualityOptionsType) = o as Pair<Home, DisplayQuality?>
                val synopsisCategory = contentPageData.categories
                    ?.firstOrNull { it.type == CarouselType.SYNOPOSIS_CAROUSEL }
                    ?.takeIf { it.enabled == true }
                val url = synopsisCategory?.panelLinks?.contentUrl ?: ""
                // Private panels are fetched again for the current profile.
                return if (url.contains("private") && repository.currentProfile().isNotEmpty()) {
                    // For example, url .../panel/private?id=7 with profile p1 becomes
                    // .../panel/private?id=7&profile=p1.
                    val profileUrl = String.format("%s&profile=%s", url, repository.currentProfile())
                    val homeRequest = repository.contentService.getCarouselCategories(profileUrl)
                    val mapped = homeRequest.map(ReactiveStep(3, qualityOptionsType as Any, repository))
                    // If the refetch fails, the error is replaced by what HomeFallback gives from
                    // the page data already held, so the stream still emits instead of ending in
                    // an error.
                    mapped.onErrorReturn(HomeFallback(contentPageData, qualityOptionsType as DisplayQuality, repository) as Mapper<Throwable, Any>)
                } else {
                    // Without a private panel or a profile, the page already held is mapped
                    // straight to an up-next item, passing whether UHD was chosen together with
                    // both logo URLs.
                    Source.just(
                        with(ContentMapper) {
                            contentPageData.toUpNextItem(
                                qualityOptionsType == DisplayQuality.DISPLAY_UHD,
                                repository.serviceMetadataManager.getLogo4kUrl(),
                                repository.serviceMetadataManager.getLogoUrl()
                            )
                        }
                    )
                }
            }
            4 -> {
                val repository = target as HomeContentRepository
                val (carouselCategory, qualityOptionsType) = o as Pair<CarouselCategory, DisplayQuality?>
                // Each content, its data and its display are rebuilt with copy, so the incoming
                // category objects are not modified; levels that are null stay null.
                val contents = carouselCategory.contents?.map { content ->
                    val data = content.data?.let { contentData ->
                        val display = contentData.display?.let { contentDisplay ->
                            val upsell = contentDisplay.resolution == f_2.c(1) &&
                                qualityOptionsType == DisplayQuality.DISPLAY_UPSELL
                            // Info lines of type quality are dropped, as are resolution lines
                            // whose value equals f_2.c(4); of the resolution lines left, one equal
                            // to f_2.c(1) gets the UHD label when UHD is chosen, and every other
                            // one gets the standard resolution label.
                            val infoLines = contentDisplay.infoLine
                                ?.filter { it.type != "quality" }
                                ?.filter { !(it.type == "resolution" && it.value == f_2.c(4)) }
                                ?.map { line ->
                                    if (line.type == "resolution" &&
                                        (line.value == f_2.c(1) && qualityOptionsType == DisplayQuality.DISPLAY_UHD)
                                    ) {
                                        line.copy(value = repository.metadataManager.uhdResolutionLabel())
                                    } else if (line.type == "resolution") {
                                        line.copy(value = repository.metadataManager.resolutionLabel())
                                    } else {
                                        line
                                    }
                                }
                            contentDisplay.copy(infoLine = infoLines, shouldDisplayUpsell = upsell)
                        }
                        contentData.copy(contentDisplay = display)
                    }
                    content.copy(contentData = data)
                }
                // A category with no contents is emitted with an empty list rather than null.
                return Source.just(carouselCategory.copy(contents = contents.orEmpty()))
            }
            else -> {
                val tracker = target as GenericPlayerEventTracker
                val type = o as PlayerEventModel.EventType.PlaybackEventType
                // With no player left behind the reference, the event reports PAUSE with position,
                // live offset and duration all 0.
                val player = tracker.playerRef.get()
                // Playback state 4 is the ended state.
                val playbackState =
                    if (type != PlayerEventModel.EventType.PlaybackEventType.StartEvent &&
                        player != null && player.playbackState == 4
                    ) {
                        // A start event is never marked complete, even when the player is already
                        // in state 4, so it falls through to PLAYING or PAUSE according to
                        // playWhenReady.
                        PlayerEventModel.PlaybackState.COMPLETE
                    } else if (player != null && player.playWhenReady) {
                        PlayerEventModel.PlaybackState.PLAYING
                    } else {
                        PlayerEventModel.PlaybackState.PAUSE
                    }
                val position = player?.currentPosition ?: 0L
                val liveOffset = player?.currentLiveOffset ?: 0L
                val duration = if (player != null && player.duration == -9223372036854775807L) {
                    -9223372036854775807L
                } else {
                    player?.duration ?: 0L
                }
                val liveStream = player?.isCurrentMediaItemLive ?: false
                // Events are numbered from the tracker's shared counter in the order they are
                // built, and position and duration are narrowed from Long to Int.
                val event = PlayerEventModel(
                    type,
                    playbackState,
                    tracker.eventCount.getAndIncrement(),
                    position.toInt(),
                    liveOffset,
                    duration.toInt(),
                    tracker.unit,
                    liveStream
                )
                // lastEvent always holds the most recently built event.
                tracker.lastEvent = event
                return event
            }
        }
    }

    /**
     * Kinds 0 and 1 act on a tab index and a resource; any other kind expects a Boolean value and
     * a PlaybackFragment target.
     */
    override fun onChanged(o: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as ContentDetailsFragment
                // A null index selects the first tab; an index with no tab makes getTabAt return
                // null, so nothing is selected.
                val index = o as Int?
                fragment.tabLayout.getTabAt(index ?: 0)?.select()
            }
            1 -> {
                val activity = target as BingeVideoPlayerActivity
                val resource = o as Resource<*>
                // The screen closes only when the resource is Data holding exactly true; loading,
                // errors and false leave it open.
                if ((resource as? Resource.Data<*>)?.data == true) {
                    activity.finish()
                }
            }
            else -> {
                val fragment = target as PlaybackFragment
                val loaded = o as Boolean
                // Nothing happens when loading reports false, and with no media player the
                // controls still show but playback is not started.
                if (loaded) {
                    fragment.showControls()
                    val controller = fragment.playerController
                    val player = controller.mediaPlayer
                    if (player != null) {
                        player.prepare()
                        // A resolved position other than -9223372036854775807L is sought to; that
                        // value sends the player to its default position instead.
                        val resumePosition = PlaybackVM.resolvePlaybackPosition(controller.playbackViewModel)
                        if (resumePosition != -9223372036854775807L) {
                            player.seekTo(resumePosition)
                        } else {
                            player.seekToDefaultPosition()
                        }
                        // The saved position is reset to 0 after use, so the stored value no
                        // longer holds the position just sought to.
                        controller.playbackViewModel.savedStateHandle["key_playback_position"] = 0L
                        // play is posted to the player's application looper, so it runs on that
                        // thread after the prepare and seek calls already made.
                        Handler(player.applicationLooper).post { player.play() }
                        // The title now starting is the one the player screen plays: its host takes
                        // it as the selected video, now that the player exists to report on it.
                        fragment.playbackEventListener.playVideo(fragment.videoId)
                    }
                }
            }
        }
    }

    /**
     * kind is not consulted here, so the target must be an InsetAwareMessageView; insets are
     * applied only the first time, as tracked by hasAppliedWindowInsets, and are passed back to
     * the caller unchanged.
     */
    override fun onApplyWindowInsets(view: View, insets: InsetsSnapshot): InsetsSnapshot {
        val messageView = target as InsetAwareMessageView
        if (!messageView.hasAppliedWindowInsets) {
            BrazeLogger.v(BrazeLogger.getBrazeLogTag(DefaultInAppMessageViewWrapper::class.java), "Calling applyWindowInsets on in-app message view.")
            messageView.applyWindowInsets(insets)
        } else {
            BrazeLogger.d(BrazeLogger.getBrazeLogTag(DefaultInAppMessageViewWrapper::class.java), "Not reapplying window insets to in-app message view.")
        }
        return insets
    }

    override fun execute(): Any? {
        // The target must be an Uploader. The result of its private no-argument step is returned
        // as the critical section's value: reached by reflection.
        val step = Uploader::class.java.getDeclaredMethod("lambda\$logAndUpdateState\$6")
        // The step is private, so access must be opened before invoke, or the call throws
        // IllegalAccessException.
        step.isAccessible = true
        return step.invoke(target as Uploader)
    }
}
