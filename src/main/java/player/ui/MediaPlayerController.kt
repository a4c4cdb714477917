package player.ui

import android.os.Looper
import app.content.model.PlayerStatus
import android.content.Context
import android.net.Uri
import android.os.Handler
import au.com.velsarex.player.common.playback.viewmodel.PlaybackVM
import ads.addAdDurations
import java.time.Duration
import ads.contentPositionWithoutAds
import app.pip.CallbackHandler
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import app.playback.FunctionAdapter
import app.playback2.PlaybackFragment
import java.lang.ref.WeakReference
import kotlin.math.min
import app.media2.PlayerEventConsumer
import app.media2.PlayerWrapper
import app.drm.DrmCapabilities
import app.home.MultiCaseHandler
import player.events.FinalEventFlusher
import player.events.PlaybackEventForwarder
import player.events.PositionFinalEventFlusher
import app.scrub.ScrubEvent
import app.analytics2.YouboraPlugin
import home.HomeCallback
import app.kids.ResultMapper

class MediaPlayerController(
    context: Context,
    controls: PlaybackFragment,
    viewModel: PlaybackVM
) : PlaybackTimes {

    val playerControls: PlayerViews = controls
    val playbackViewModel = viewModel
    var mediaPlayer: PlayerWrapper? = null
    var mediaSource: MediaSource? = null
    var scrubbing = false
    var pendingSeekPosition = 0L

    var onReady: () -> Unit = EmptyAction
    var disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    var currentState: PlayerStatus = PlayerStatus.INITIAL

    val playerListener = PlayerEventListener(this)

    /**
     * Returns the player's duration mapped to ad-free time, or 0 with no player or an unknown
     * duration.
     */
    override fun getPositionMs(): Long {
        var duration = 0L
        val player = mediaPlayer
        if (player != null) {
            if (player.duration != C.TIME_UNSET) {
                duration = player.duration
            }
        }
        return playbackViewModel.convertPosition(
            duration,
            Duration::contentPositionWithoutAds
        )
    }

    /**
     * Raw player position, with ad time still included.
     */
    override fun getDurationMs(): Long {
        val mediaPlayerCurrent = mediaPlayer?.currentPosition ?: 0L
        return mediaPlayerCurrent
    }

    /**
     * Current position mapped to ad-free time, or 0 with no player.
     */
    override fun getBufferedMs(): Long {
        val mediaPlayerCurrent = mediaPlayer?.currentPosition ?: 0L
        return playbackViewModel.convertPosition(mediaPlayerCurrent, Duration::contentPositionWithoutAds)
    }

    override fun isLive(): Boolean {
        return mediaPlayer?.isCurrentMediaItemDynamic ?: false
    }

    fun isPlaying(): Boolean {
        return mediaPlayer?.isAtLiveEdge() ?: false
    }

    // Skips 15 seconds ahead, capped at the end of the content
    fun skipForward() {
        if (mediaPlayer != null) {
            // getPositionMs() yields the ad-free length and getBufferedMs() the ad-free position,
            // e.g. 100000 of 110000 seeks to 110000.
            seekToPosition(min(getPositionMs(), getBufferedMs() + 15000))
        }
    }

    fun seekClamped(newPosition: Int) {
        if (mediaPlayer != null) {
            // newPosition is capped at the ad-free length.
            seekToPosition(min(getPositionMs(), newPosition.toLong()))
        }
    }

    fun reloadFrom(position: Long) {
        val player = mediaPlayer
        if (player != null) {
            // The player is stopped and cleared before re-preparing, and the seek comes after
            // play().
            player.isAttached = true
            player.stop()
            player.clearMediaItems()
            prepareMedia(withDrm = false)
            player.play()
            // The position goes to the player unconverted, unlike in seekToPosition.
            player.seekTo(position)
        }
    }

    fun seekToPosition(surfacePosition: Long) {
        val player = mediaPlayer
        if (player != null) {
            // The seek is bracketed by scrub events, as if the user had scrubbed.
            player.onScrubEvent(ScrubEvent.ScrubStart)
            player.seekTo(playbackViewModel.convertPosition(surfacePosition, Duration::addAdDurations))
            // ScrubEnd is posted 500 ms later and carries the ad-free position current at that
            // time.
            Handler(Looper.getMainLooper()).postDelayed({
                player.onScrubEvent(ScrubEvent.ScrubEnd(getBufferedMs()))
            }, 500L)
        }
    }

    /**
     * Prepares the media for playback.
     */
    fun prepareMedia(
        seekToSurfacePosition: Long = 0,
        withDrm: Boolean = true
    ) {
        // Recorded before the early returns, so it is set even when nothing gets prepared.
        pendingSeekPosition = seekToSurfacePosition
        val content = playbackViewModel.getCurrentPlayable() ?: return

        // With no URL the player is left untouched.
        if (content.videoModel.videoUrl.isEmpty()) return
        val theSeekPosition: Long = PlaybackVM.resolvePlaybackPosition(playbackViewModel)

        val player = mediaPlayer
        if (player != null) {
            // Playback stays held while the new source is set and prepared.
            player.setPlayWhenReady(false)

            val videoUrl: String
            videoUrl = if (withDrm) {
                content.videoModel.videoUrl
            } else {
                // Without DRM, the URL is re-read from the current playable, or is empty if there
                // is none.
                val currentUrl = playbackViewModel.getCurrentPlayable()?.videoModel?.videoUrl ?: ""
                val uri = Uri.parse(currentUrl)
                playbackViewModel.playbackRepository.getOfflineContentFilePath()
                uri.toString()
            }

            val licenseUrl = content.videoModel.drmLicenseUrl
            val provider = content.videoModel.provider
            val isDynamic = content.videoModel.ssai
            val encrypted = content.videoModel.isDrmProtected

            player.contentId = provider
            player.cachedFlag = isDynamic
            player.isReleased = encrypted
            val mediaSourceFactory = player.createMediaSourceFactory()
            // withDrm does not change the DRM configuration here; it only picks the URL and
            // whether analytics are attached.
            val mediaItem = MediaItem.Builder()
                .setUri(videoUrl)
                .setDrmConfiguration(
                    MediaItem.DrmConfiguration.Builder(DrmCapabilities.drmUuid)
                        .setLicenseUri(licenseUrl)
                        .build()
                )
                .build()
            mediaSource = mediaSourceFactory.createMediaSource(mediaItem)

            // False when resolvePlaybackPosition returns C.TIME_UNSET.
            val aSeekPositionIsSet = theSeekPosition != C.TIME_UNSET

            val source = mediaSource
            if (source != null) {
                if (withDrm) {
                    // Attach the Youbora analytics plugin, listening to HLS source events
                    val bVM = player.playbackViewModel
                    val youbora =
                        if (bVM == null) null else YouboraPlugin(player.context, WeakReference(player), bVM)
                    // Only HLS sources get the Youbora event listener, but the session below is
                    // replaced either way.
                    if (youbora != null && source is HlsMediaSource) {
                        source.addEventListener(
                            Handler(player.applicationLooper),
                            youbora.HlsEventListener()
                        )
                    }
                    // The previous session gets these calls before being replaced, and the new one
                    // may be null.
                    player.session?.c()
                    player.session?.V(true)
                    player.session = youbora
                }
                player.mediaSource = source
                player.setMediaSource(source, aSeekPositionIsSet)
                player.prepare()
            }

            // Subscribe to the playback position monitor
            val onNextEvent = PlaybackEventSubscriber(this)
            val positionTracker = player.positionTracker
            positionTracker.buffer.clear()
            val scheduler = positionTracker.playerRef.get()?.scheduler
            // If the tracked player or its scheduler is null, no position subscription is made.
            if (scheduler != null) {
                val events = positionTracker.eventSubject.hide().observeOn(scheduler)
                val intervalEvents = io.reactivex.rxjava3.core.Observable.interval(
                    content.videoModel.playerEventInterval.toMillis(),
                    positionTracker.unit
                ).observeOn(scheduler)
                val progressEvents = intervalEvents.takeUntil(positionTracker.eventSubject).map(ResultMapper(3))
                val mappedEvents = events.mergeWith(progressEvents).map(MultiCaseHandler(positionTracker, 5))
                val playerEvents = mappedEvents.doFinally(
                    PositionFinalEventFlusher(positionTracker, onNextEvent, content)
                )
                positionTracker.buffer.add(
                    playerEvents.subscribe(PlayerEventConsumer(1, onNextEvent, content), io.reactivex.rxjava3.internal.functions.Functions.ERROR_CONSUMER, io.reactivex.rxjava3.internal.functions.Functions.EMPTY_ACTION)
                )
            }

            // Subscribe to oz Tam position tracker
            val onNextOzTamEvent = PlayerEventForwarder(this)
            val ozTamTracker = player.scrubHandler
            ozTamTracker.buffer.clear()
            val ozTamScheduler = ozTamTracker.playerRef.get()?.scheduler
            if (ozTamScheduler != null) {
                // A null ozTamInterval means no OzTam subscription is made.
                val ozTamEvents = content.videoModel.ozTamPlayerEventIntervalMs?.let { interval ->
                    val events = ozTamTracker.eventSubject.hide().observeOn(ozTamScheduler)
                    val intervalEvents = io.reactivex.rxjava3.core.Observable.interval(interval.toLong(), ozTamTracker.unit).observeOn(ozTamScheduler)
                    val progressEvents = intervalEvents.takeUntil(ozTamTracker.eventSubject)
                        .filter(CallbackHandler(ozTamTracker, 3))
                        .map(FunctionAdapter(2))
                    val mappedEvents = events.mergeWith(progressEvents).map(HomeCallback(ozTamTracker, 3))
                    mappedEvents.doFinally(FinalEventFlusher(ozTamTracker, onNextOzTamEvent, content))
                }
                if (ozTamEvents != null) {
                    ozTamTracker.buffer.add(
                        ozTamEvents.subscribe(PlaybackEventForwarder(content, onNextOzTamEvent), io.reactivex.rxjava3.internal.functions.Functions.ERROR_CONSUMER, io.reactivex.rxjava3.internal.functions.Functions.EMPTY_ACTION)
                    )
                }
            }
        }
    }
}
