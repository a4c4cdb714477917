/*
 * Connects playback to the Google Cast framework. It takes the shared CastContext when Play
 * Services allow it, listens for session and cast-state changes, and turns them into
 * CastSessionState, PlayerState and caption events on the session controller. Two ControlHolder
 * objects keep the mini and expanded control widgets, and each gets a CastControlsController only
 * once a remote media client and an Activity context exist. The last MediaInfo received is cached,
 * so a Disconnected state can still report the item and a resume position after the receiver is
 * gone. Caption choice goes both ways: onVideoSelected offers options and publishes the saved
 * choice, and the subscription made in init applies that choice as active text tracks.
 */
package app.cast2

import android.app.Activity
import android.content.Context

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.mediarouter.app.MediaRouteButton

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.MediaTrack
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

import app.captions.CastLogger
import app.cast.controls.CastControlSet
import app.cast.controls.CastControlSource
import app.cast.controls.ControlHolder
import app.cast.controls.FullCastControls
import app.cast.controls.CastMiniControls
import app.cast4.CastController
import app.cast4.CastSessionCallback
import app.cast4.PlaybackProgressListener
import app.cast.ui.CastControlView
import app.content.model2.AdGroup
import app.content.model2.AdModel
import app.content.model2.ContentReference
import app.content.model2.SubtitleLanguage
import timber.log.Timber

import ads.contentPositionWithoutAds
import ads.toDuration
import cast.models.CastActionButtonModel
import cast.models.CastSessionController
import cast.models.CastSessionState
import cast.models.MediaInfo2
import cast.models.PlayerState

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Implements CastController for the UI and TransferListener for position reports. Every
 * constructor collaborator except the message receiver may be null, and each use of them goes
 * through a safe call.
 */
class CastManager(context: Context, options: CastMediaOptions?,
    private val mediaMessageInterceptor: CastMessageReceiver,
    private val sessionController: CastSessionController?,
    private val captionRepository: CastLogger?) :
    CastController, TransferListener {

    private val disposables = CompositeDisposable()
    /**
     * Kept apart from disposables so subscribeToPlayerState can dispose and replace just this one
     * subscription.
     */
    private var statusDisposable: Disposable? = null
    var listener: PlaybackProgressListener? = null
    /**
     * Last MediaInfo seen from the receiver. currentMediaInfo falls back to it when no remote
     * client is reachable, for example while a session is ending.
     */
    private var mediaInfo: MediaInfo? = null
    /**
     * Null when Play Services are unavailable or getSharedInstance throws. Every Cast call below
     * then does nothing, through safe calls.
     */
    private val castContext: CastContext?
    val miniControlsState = ControlHolder()
    val expandedControlsState = ControlHolder()
    val playerController: CastSessionController? get() = sessionController

    private val sessionCallback = SessionCallback()
    private var messageNamespace = ""

    val currentSession: CastSession? get() = castContext?.sessionManager?.currentCastSession
    val remoteMediaClient: RemoteMediaClient? get() = currentSession?.remoteMediaClient
    val currentMediaInfo: MediaInfo?
        get() = remoteMediaClient?.mediaInfo ?: mediaInfo

    init {
        val googlePlayServicesAvailable = GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(context)

        castContext = if (googlePlayServicesAvailable == ConnectionResult.SUCCESS) {
            try {
                CastContext.getSharedInstance(context)
            } catch (e: Exception) {
                Timber.e(e, "Unable to initialize cast context")
                null
            }
        } else {
            Timber.w("Unable to initialize cast context - play services status: $googlePlayServicesAvailable")
            null
        }

        // Each move into CONNECTED reruns onSessionChanged, on top of the session-manager
        // callbacks.
        val handler = CastStateListener { state ->
            if (state == CastState.CONNECTED) {
                onSessionChanged()
            }
        }
        options?.apply {
            val builder = CastOptions.Builder().setCastMediaOptions(this)
            builder.build()
        }

        castContext?.sessionManager?.addSessionManagerListener(sessionCallback)
        castContext?.addCastStateListener(handler)
        // The shared cast-state callback then publishes Connected (or Starting, Idle) to the session controller.
        castContext?.addCastStateListener(app.home.CallbackDispatcher(this, 3))

        // A session that is already current when this object is built is handled at once, instead
        // of waiting for a callback.
        if (currentSession != null) {
            onSessionChanged()
        }

        // hide() exposes the subject only as an Observable, and the resulting subscription is kept
        // in disposables.
        val selectedCaption = sessionController?.selectedCastCaptionData?.hide()
        selectedCaption?.subscribe { captionOption ->
            // English shows the receiver's text tracks, any other option hides them
            val trackIds = when (captionOption) {
                // Example: with an audio track of id 1 and text tracks of ids 2 and 3, ENGLISH
                // activates [2, 3], while OFF sends an empty array.
                SubtitleLanguage.ENGLISH -> remoteMediaClient?.mediaInfo?.mediaTracks
                    ?.filter { track -> track?.type == MediaTrack.TYPE_TEXT }
                    ?.map { track -> track.id }
                    ?.toLongArray() ?: longArrayOf()
                else -> longArrayOf()
            }
            remoteMediaClient?.setActiveMediaTracks(trackIds)
        }
            ?.let {
                disposables.add(it)
            }
    }

    /**
     * Receives session-manager lifecycle events. Once onVideoSelected registers it with the remote
     * media client, it also receives that client's status updates. Starts and resumes rebuild
     * state; ends and both kinds of failure go through onSessionDisconnected.
     */
    inner class SessionCallback : CastSessionCallback() {
        override fun onSessionStarted(session: Session, sessionId: String) {
            super.onSessionStarted(session, sessionId)
            onSessionChanged()
        }

        override fun onSessionResumed(session: Session, wasSuspended: Boolean) {
            onSessionChanged()
        }

        override fun onSessionEnded(session: Session, error: Int) {
            onSessionDisconnected()
        }

        override fun onSessionStartFailed(session: Session, error: Int) {
            onSessionDisconnected()
        }

        override fun onSessionResumeFailed(session: Session, error: Int) {
            onSessionDisconnected()
        }

        /**
         * Refreshes the cache first, so updateMediaInfo can compare the previous item with the new
         * one, and then republishes the player state.
         */
        override fun onStatusUpdated() {
            updateMediaInfo(currentMediaInfo)
            checkPlayerCustomState()
        }
    }

    /**
     * Publishes Disconnected with the item's reference and a resume position, then clears the
     * cache and tears down the mini controller. A later onSessionChanged builds a fresh controller
     * through initController.
     */
    fun onSessionDisconnected() {
        sessionController?.let {
            var videoInfo: MediaInfo2? = null
            var adGroups: List<AdGroup>? = null
            // Read before updateMediaInfo(null) below. With the remote client gone, this returns
            // the cached info, so the last item is still known.
            val currentMediaInfo = currentMediaInfo
            if (currentMediaInfo != null) {
                videoInfo = MediaInfoMapper.toVideoInfo(currentMediaInfo)
                adGroups = currentMediaInfo.toAdGroups()
            }

            // With no media info there are no ad breaks, so the position is adjusted against an
            // empty list.
            if (adGroups == null) {
                adGroups = emptyList()
            }

            // Comes from the expanded controls' media controller, which may be null; toDuration is
            // applied to the nullable result.
            val position = expandedControlsState.uiMediaController?.position.toDuration()
                .contentPositionWithoutAds(adGroups)
            val endedState = CastSessionState.Disconnected(
                it.loadMediaAsync(videoInfo), position.toMillis())
            it.stateSubject.onNext(endedState)
            it.state = endedState
        }

        updateMediaInfo(null)
        refreshProgressView()

        // Disposed and set to null so that initController's early return does not keep a
        // controller bound to the ended session.
        miniControlsState.uiMediaController?.dispose()
        miniControlsState.uiMediaController = null
    }

    /**
     * Replaces the cached item. When both the old and the new item map to MediaInfo2 and their
     * metadata differ, the reference resolved from the old item goes to onVideoSelected before the
     * cache changes. A null on either side, as during disconnect, only updates the cache.
     */
    fun updateMediaInfo(mediaInfo: MediaInfo?) {
        val old = this.mediaInfo?.let { MediaInfoMapper.toVideoInfo(it) };
        val new = mediaInfo?.let { MediaInfoMapper.toVideoInfo(it) };
        if (old != null && new != null && old.metaData != new.metaData) {
            this.sessionController?.loadMediaAsync(old)?.let { video ->
                onVideoSelected(video)
            }
        }

        this.mediaInfo = mediaInfo
    }

    /**
     * Applies the drawable resource as the remote indicator, then CastButtonFactory sets the
     * button up for route selection.
     */
    override fun setButtonVisibility(mediaRouteButton: MediaRouteButton, drawable: Int) {
        mediaRouteButton.setRemoteIndicatorDrawable(ContextCompat.getDrawable(mediaRouteButton.context, drawable))
        CastButtonFactory.setUpMediaRouteButton(mediaRouteButton.context, mediaRouteButton)
    }

    /**
     * Builds a new view on each call. The holder is replaced only when the new FullCastControls
     * differ from the stored ones, and the old media controller is disposed first so
     * initController is not stopped by its early return.
     */
    override fun createController(
        activity: FragmentActivity
    ): CastControlView {

        val controlView = CastControlView(activity)
        val castController = controlView.apply {
            castManager = this@CastManager
        }

        val controls = with(castController.binding) {
            FullCastControls(
                mediaRouteButton, castController, castControlLiveBtn, castControlTimeBar,
                    castControlPositionSeparator, castControlTimeContainer, castControlFfBtn,
                    castControlRwBtn, castControlPlayPauseBtn, castControlPlaySpeedBtn,
                castControlPlaybackPosition, castControlDuration, castControlTitle, castControlProgressBar)

        }

        if (controls != expandedControlsState.controls) {
            expandedControlsState.run {
                uiMediaController?.dispose()
                uiMediaController = null
                this.controls = controls
                initController(this)
            }

            subscribeToPlayerState()
        }
        return controlView
    }

    /**
     * The media loaded for videoID is handed to PlaybackLoader along with the start position, and
     * the subscription is kept in disposables.
     */
    override fun setSessionPosition(videoID: ContentReference, position: Long) {
        sessionController?.loadMedia(videoID)
            ?.subscribe(PlaybackLoader(position, this@CastManager, videoID))
            ?.let { disposables.add(it) }
    }

    /**
     * Creates at most one CastControlsController per holder. It returns without effect while a
     * controller exists, while no remote media client is available, or while the controls' root
     * view context is not an Activity. Callers retry later through onSessionChanged or
     * createController.
     */
    fun initController(holder: ControlHolder) {
        if (holder.uiMediaController != null) {
            return
        }

        if (remoteMediaClient == null) {
            return
        }

        val context = holder.controls?.root?.context
        if (context !is Activity) {
            return
        }

        with(holder) {
            // Mini and expanded controls map onto the same CastControlSet. They differ only in the
            // source tag, and the expanded set also passes its media route button. Any other
            // control type gets no controller.
            if (controls is CastMiniControls) {
               val controlSet = with(controls as CastMiniControls) {
                    CastControlSet(
                        liveButton = liveButton, timeBar = timeBar,
                            timeSeparator = timeSeparator,
                        ffImageView = ffImageView, rwImageView = rwImageView,
                        positionTextView = positionTextView, durationTextView = durationTextView,
                        playPauseToggle = playPauseToggle, playbackSpeedBtn = playbackSpeedBtn,
                        timeContainer = timeContainer, loadingProgressBar = loadingProgressBar, assetTitleTextView = assetTitleTextView,
                        castControlSource = CastControlSource.MINI_CONTROL,
                        castViewRoot = root)
                }

                uiMediaController = CastControlsController(
                    context, controlSet, this@CastManager)
            } else if (controls is FullCastControls) {
                val controlSet = with(controls as FullCastControls) {
                    CastControlSet(
                        liveButton = liveButton, timeBar = timeBar,
                            timeSeparator = timeSeparator,
                        ffImageView = ffImageView, rwImageView = rwImageView,
                        positionTextView = positionTextView, durationTextView = durationTextView,
                        playPauseToggle = playPauseToggle, playbackSpeedBtn = playbackSpeedBtn,
                        timeContainer = timeContainer, loadingProgressBar = loadingProgressBar, assetTitleTextView = assetTitleTextView,
                        castControlSource = CastControlSource.EXPANDED_CONTROL,
                        castViewRoot = root, mediaRouteButton = mediaRouteButton)
                }

                uiMediaController = CastControlsController(
                    context, controlSet, this@CastManager)
            }
        }
    }

    /**
     * Reached from session start, session resume, CONNECTED and construction. Only while a session
     * exists does it reset the published state to Idle and rebind message and status handling, but
     * it always retries the mini controller setup.
     */
    fun onSessionChanged() {
        if (currentSession != null) {
            sessionController?.run {
                stateSubject.onNext(CastSessionState.Idle)
                state = CastSessionState.Idle
            }

            setMessageCallbacks()
            subscribeToPlayerState()
        }

        initController(miniControlsState)
        refreshProgressView()
    }

    /**
     * Reports the new item and registers sessionCallback for remote status. When a caption option
     * is saved, OFF and ENGLISH are offered only if the first text track's language is "en";
     * otherwise the offered list is empty.
     */
    fun onVideoSelected(videoID: ContentReference?) {
        listener?.setSession(videoID)
        remoteMediaClient?.registerCallback(sessionCallback)
        val captionLanguage = captionRepository?.selectedCaptionOption()

        if (captionLanguage != null) {
            val tracks = remoteMediaClient?.mediaInfo
                ?.mediaTracks?.find { track ->
                track?.type == MediaTrack.TYPE_TEXT
            }?.language

            val ccOptions = when (tracks) {
                "en" -> {
                    listOf(
                        SubtitleLanguage.OFF,
                        SubtitleLanguage.ENGLISH)

                }
                else -> emptyList()
            }

            // Publishing the saved option reaches the subscription made in init, which applies it
            // as active text tracks on the receiver.
            sessionController?.run {
                messageSubject.onNext(ccOptions)
                selectedCastCaptionData.onNext(captionLanguage)
            }
        }
    }

    private fun refreshProgressView() {
        miniControlsState.uiMediaController?.refreshProgressView()
    }

    /**
     * Disposes any previous subscription first, so repeated calls from onSessionChanged and
     * createController leave only one. After that, each message from the receiver refreshes the
     * mini controls' progress.
     */
    fun subscribeToPlayerState() {
        val hide = statusDisposable
        if (hide != null) {
            hide.dispose()
        }

        statusDisposable = mediaMessageInterceptor.messageSubject.hide()
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe { refreshProgressView() }
    }

    private fun checkPlayerCustomState() {
        // Integer states outside the five handled constants become UNKNOWN. With no remote client,
        // nothing is published.
        val playerState = remoteMediaClient?.playerState
        if (playerState != null) {
            sessionController?.eventSubject?.onNext(
                when (playerState) {
                    MediaStatus.PLAYER_STATE_IDLE -> PlayerState.PLAYER_STATE_IDLE
                    MediaStatus.PLAYER_STATE_PLAYING -> PlayerState.PLAYER_STATE_PLAYING
                    MediaStatus.PLAYER_STATE_PAUSED -> PlayerState.PLAYER_STATE_PAUSED
                    MediaStatus.PLAYER_STATE_BUFFERING -> PlayerState.PLAYER_STATE_BUFFERING
                    MediaStatus.PLAYER_STATE_LOADING -> PlayerState.PLAYER_STATE_LOADING
                    else -> PlayerState.PLAYER_STATE_UNKNOWN
                })
        }
    }

    /**
     * The action built by the session controller is passed to CastMessageSender together with this
     * manager, and the subscription is kept in disposables.
     */
    fun sendAction(action: CastActionButtonModel) {
        sessionController
            ?.buildButtonAction(action)
            ?.subscribe(CastMessageSender(this, action))
            ?.let {
                disposables.add(it)
            }
    }

    /**
     * Forwards position reports to the playback listener unchanged; nothing is forwarded while
     * listener is null.
     */
    override fun onTransferred(position: Long, duration: Long, isLive: Boolean) {
        listener?.onPositionChanged(position, duration, isLive)
    }

    /**
     * Registers mediaMessageInterceptor on the current session, for messageNamespace when it is
     * set and otherwise for the remote media client's own namespace. Nothing happens when there is
     * no remote client.
     */
    fun setMessageCallbacks() {
       remoteMediaClient?.apply {
            when {
                messageNamespace.isNotEmpty() -> {
                    currentSession?.setMessageReceivedCallbacks(
                        messageNamespace,
                        mediaMessageInterceptor)
                }
                else -> {
                    currentSession?.setMessageReceivedCallbacks(
                        namespace,
                        mediaMessageInterceptor)
                }
            }
        }
    }
}

// Builds one ad group per ad break; each ad starts where the break starts plus the
// duration of the clip listed before it
private fun MediaInfo.toAdGroups(): List<AdGroup> {
    if (adBreaks.isNullOrEmpty()) {
        return emptyList()
    }
    return adBreaks?.mapIndexed { index, adBreak ->
        var playbackPosition = adBreaks?.get(index)?.playbackPositionInMs ?: 0L
        val ads = adBreak.breakClipIds.mapIndexed { clipIndex, clipId ->
            val clip = adBreakClips?.firstOrNull { it.id == clipId }
            // Example: a break at 60000 ms, whose clips are the first two in adBreakClips at 15000
            // and 20000 ms, yields ads at 60000 (index -1 adds 0) and 75000. A third clip would
            // start at 95000, because the offset accumulates. The previous-clip lookup goes by
            // position in adBreakClips, not by clip id.
            playbackPosition += adBreakClips?.getOrNull(clipIndex - 1)?.durationInMs ?: 0L
            AdModel(playbackPosition.toDuration(), clip?.durationInMs.toDuration())
        }
        AdGroup(ads)
    } ?: emptyList()
}
