/*
 * Wraps an ExoPlayer built by the factory and forwards ExoPlayer calls to it. It adds helpers that
 * read and steer track selection, check for the live edge, and report fatal errors to the
 * analytics session. The track readers use currentTracks and take the first format of each group,
 * while the setters rebuild trackSelectionParameters. Construction gives the media source factory
 * a DRM session manager provider and starts a 500 ms ticker whose subscription is held in
 * disposables.
 */
package app.media2

import android.content.Context

import au.com.velsarex.player.common.playback.viewmodel.PlaybackVM

import app.analytics2.YouboraPlugin
import app.drm.DrmSessionController
import app.home.FunctionDispatcher
import app.auth.TokenRefreshMapper
import app.media.isTelevision
import adapters.AdapterManager
import reporting.ErrorReportFactory
import app.media3.TextTrack
import app.content.model2.PlayerEventModel
import app.scrub.ScrubEvent
import audio.track.AudioTrack
import video.track.Resolution
import video.track.VideoTrack

import com.google.android.exoplayer2.C.TRACK_TYPE_AUDIO
import com.google.android.exoplayer2.C.TRACK_TYPE_TEXT
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.MediaSource

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

import player.events.GenericPlayerEventTracker
import player.events.PlayerEventTracker

import profiles.CallbackConsumer

/**
 * ExoPlayer members go to the instance from playerFactory.createPlayer(context), and
 * MediaComponents members go to the factory itself; playbackViewModel is kept as a property, while
 * vm is used only to build analyticsHelper.
 */
class PlayerWrapper(
    context: Context,
    val playbackViewModel: PlaybackVM?,
    vm: PlaybackVM?,
    playerFactory: ExoPlayerFactory,
    val scheduler: io.reactivex.rxjava3.core.Scheduler = io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()
) : ExoPlayer by playerFactory.createPlayer(context), MediaComponents by playerFactory {

    val context: Context = context
    var session: YouboraPlugin? = null
    val player: PlayerWrapper = this
    // ExoPlayer has setMediaSource(MediaSource) too.
    @set:JvmName("assignMediaSource")
    var mediaSource: MediaSource? = null

    val disposables: io.reactivex.rxjava3.disposables.CompositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()

    /**
     * Ticks every 5000 ms on RxJava's computation scheduler, keeps only ticks that pass
     * TokenRefreshMapper and maps each through FunctionDispatcher; being a cold Observable, it
     * emits nothing until subscribed.
     */
    val throttledEvents = io.reactivex.rxjava3.core.Observable.interval(
                5000L,
                TimeUnit.MILLISECONDS
            ).filter(TokenRefreshMapper(this))
        .map(FunctionDispatcher(this, 2))
    var initialized: Boolean = true
    internal val analyticsHelper = DrmSessionController(this, vm)
    /**
     * Both trackers receive only a weak reference, so they do not by themselves keep this wrapper
     * reachable.
     */
    val positionTracker = GenericPlayerEventTracker(
        WeakReference(this)
    )
    val scrubHandler = PlayerEventTracker(
        WeakReference(this)
    )

    var contentId: String? = null

    var cachedFlag: Boolean? = false

    /**
     * Evaluated once at construction from the context.
     */
    val deviceFlag: Boolean = context.isTelevision()

    var isReleased: Boolean = false

    var isAttached: Boolean = false

    var lastUpdatedPosition: Long = 0

    /**
     * Distinct is keyed on mime type alone, so two languages sharing a codec collapse to the first
     * one seen; for example, English and French AAC groups yield one English entry.
     */
    fun getAudioTracks(): ArrayList<AudioTrack> {
        var audioTracks = ArrayList<AudioTrack>()
        val expectedAudioTracks = currentTracks.groups
            .filter { it.type == TRACK_TYPE_AUDIO && it.isSupported }
        expectedAudioTracks.forEach {
            val track = it.mediaTrackGroup.getFormat(0)
            audioTracks.add(AudioTrack(track.sampleMimeType ?: "", track.language ?: ""))
        }
        audioTracks = audioTracks.distinctBy { audioTrack -> audioTrack.mimeType } as ArrayList<AudioTrack>
        return audioTracks
    }

    fun getSelectedAudioTrack(): AudioTrack? {
        // Only the first selected audio group counts, and only its first format is read; if no
        // audio is selected the result is null.
        return this.currentTracks.groups.find { it.type == TRACK_TYPE_AUDIO && it.isSelected }?.mediaTrackGroup
            ?.getFormat(0)
            ?.run {
                AudioTrack(
                    sampleMimeType
                        ?: "", language ?: ""
                )
            }
    }

    /**
     * Unlike audio, these entries are not de-duplicated, and label or language are passed through
     * as they are, even when null.
     */
    fun getSubtitleTracks(): ArrayList<TextTrack> {
        var subtitleTracks = ArrayList<TextTrack>()
        val expectedTextTracks = currentTracks.groups
            .filter { it.type == TRACK_TYPE_TEXT && it.isSupported }
        expectedTextTracks.forEach {
            val track = it.mediaTrackGroup.getFormat(0)
            subtitleTracks.add(TextTrack(track.label, track.language))
        }
        return subtitleTracks
    }

    /**
     * Scrub start and end are forwarded to scrubHandler's subject as the ad start and ad end event
     * types.
     */
    fun onScrubEvent(scrubEvent: ScrubEvent) {
        when (scrubEvent) {
            is ScrubEvent.ScrubStart -> scrubHandler.eventSubject.onNext(PlayerEventModel.EventType.AdEventType.AdStart)
            is ScrubEvent.ScrubEnd -> scrubHandler.eventSubject.onNext(PlayerEventModel.EventType.AdEventType.AdEnd)
        }
    }

    // True when a dynamic item plays within 5 seconds of its default position.
    fun isAtLiveEdge(): Boolean {
        if (this.isCurrentMediaItemDynamic) {
            val position: Long = contentPosition
            val currentPosition =
                currentTimeline.getWindow(currentMediaItemIndex, Timeline.Window()).getDefaultPositionMs()
            // With a default position of 60000 ms, a position of 56000 passes because it is above
            // 55000, while 54000 fails; positions past the default also pass.
            if (position > currentPosition - 5000) {
                return true
            }
        }
        return false
    }

    fun reportFatalError(errorCode: String, exception: Exception) {
        // With no session, nothing is reported and fireStop is not called.
        session?.let {
            val errorMessage: String = "Fatal: " + exception.message
            val errorTrace: String = exception.stackTraceToString()
            val adapter = it.adapter
            // Codes match by substring, so an ignore entry "E10" suppresses "E1001"; fireStop
            // below still runs.
            if (adapter?.plugin?.metadata?.errorsIgnore
                    ?.any { code -> errorCode.contains(code) } == true
            ) {
                // listed code: nothing is reported
            } else if (adapter != null) {
                val params = ErrorReportFactory.buildErrorParams(errorCode, errorMessage, errorTrace, null)
                for (reporter in adapter.eventListeners) {
                    reporter.onError(params)
                }
                // Listeners have already been told of the error at this point, and only the fatal
                // escalation is skipped for codes in this list.
                if (adapter.plugin?.metadata?.errorsNonFatal
                        ?.any { code -> errorCode.contains(code) } == true
                ) {
                    // listed code: the adapter is left as it is
                } else {
                    AdapterManager.fireFatalError(adapter)
                }
            } else {
                it.fireFatalError(
                    ErrorReportFactory.buildErrorParams(
                        errorCode, errorMessage, errorTrace, ""
                    )
                )
            }
            // Runs for every branch once a session exists, including ignored codes.
            it.fireStop()
        }
    }

    fun setMaxResolution(resolution: Resolution) {
        trackSelectionParameters = trackSelectionParameters
            .buildUpon()
            .setMaxVideoSize(resolution.width, resolution.height)
            .build()
    }

    fun setMuted(mute: Boolean) {
        // Unmuting sets the volume to 1, not back to any earlier level.
        volume = if (mute) 0f else 1f
    }

    fun setSubtitleLanguage(track: TextTrack?) {
        // A null track leaves the preferred text language as null.
        trackSelectionParameters = trackSelectionParameters
            .buildUpon()
            .setPreferredTextLanguage(track?.language)
            .build()
    }

    /**
     * Null sample or container mime types become empty strings, and the other numeric fields are
     * copied from the Format.
     */
    fun Format.toIVideoTrackInfo(isSelected: Boolean, isSupported: Boolean): VideoTrack {
        return VideoTrack(
            width = width,
            height = height,
            bitrate = bitrate,
            frameRate = frameRate,
            mimeType = this.sampleMimeType ?: "",
            containerMimeType = this.containerMimeType ?: "",
            supported = isSupported,
            selected = isSelected
        )
    }

    /**
     * Runs after all property initializers, so disposables already exists here; the factory
     * returned by createMediaSourceFactory gets the DRM provider built on this wrapper.
     */
    init {
        createMediaSourceFactory()
            .setDrmSessionManagerProvider(DrmSessionManagerProviderImpl(this))

        // Ticks every 500 ms on the given scheduler.
        disposables.add(
            io.reactivex.rxjava3.core.Observable.interval(
                0L,
                500L,
                TimeUnit.MILLISECONDS,
                scheduler
            )
                .subscribe({ CallbackConsumer(this, 3).accept(it) }, io.reactivex.rxjava3.internal.functions.Functions.ERROR_CONSUMER, io.reactivex.rxjava3.internal.functions.Functions.EMPTY_ACTION)
        )
    }
}
