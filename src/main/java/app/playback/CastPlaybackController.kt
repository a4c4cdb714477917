/*
 * Connects a cast session to the app's sign-in, content, ads, quality and play services, and turns
 * receiver messages into buttons and playback models. loadMedia and getHudContent both start from
 * a BingeVideoId: the first zips credentials, video and ads info into a MediaInfo2, the second
 * chains content, countdown, ads, quality and a play request into a playback model.
 * sendPlayerEvent fills a request from the template carried in the video's metadata and posts it.
 * parseCustomActions and buildButtonAction handle the receiver's custom buttons. Most Rx chains
 * subscribe on the IO scheduler and deliver on the Android main thread, and all of them share one
 * lazily computed credential check.
 */
package app.playback

import android.content.Context
import android.view.MotionEvent
import app.api.PlayApi
import app.api.ResourceConfig
import app.auth.AuthRepository
import app.auth.validation.hasValidCredentials
import app.binge.model.BingeVideoId
import app.binge.model.BingeVideoMetadataModel
import app.binge.model.DeviceInfo2
import app.binge.model.PlayerEventStrings
import app.content.model2.ApiError
import app.content.model2.ContentReference
import app.content.model2.MediaItem2
import au.com.velsarex.network.model.PersonalisedAdsInfo
import au.com.velsarex.network.model.PlayResultsApiModel
import au.com.velsarex.network.model.home.Content
import app.content.model2.PlaybackError
import app.content.model2.PlaybackModel
import app.content.model2.PlayerEventModel
import app.credentials.CredentialsModel
import app.credentials.TokenServiceCredentialsModel
import app.drm.TokenTracker
import app.environment.EnvironmentPrefs
import logging.Logger2
import app.network.ActivityController
import app.tasks.ReactiveStep
import app.player.PlaybackRepository
import app.player.state.PlayerState
import au.com.velsarex.ares.R
import au.com.velsarex.domain.cast.CustomMessage
import au.com.velsarex.network.model.Client
import au.com.velsarex.network.model.LivePosition
import au.com.velsarex.network.model.PlayerEventRequestBody
import au.com.velsarex.network.model.Progress
import au.com.velsarex.network.model.VODPosition
import cast.models.CastActionButtonModel
import cast.models.CastCustomActionsModel
import cast.models.CastSessionController
import cast.models.MediaInfo2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.IOException
import java.time.Clock
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import playererror.PlayerError
import scheduler.SchedulerProvider

/**
 * Serves three roles at once, as cast session controller, playback repository and token tracker,
 * so each of those callers reaches the same repositories through one instance. Its only state is
 * the lazy credential check and the JSON adapter; everything else is fetched again on each call.
 */
class CastPlaybackController(
    val context: Context,
    private val authProvider: AuthRepository,
    val serviceMetadataManager: ResourceConfig,
    val userPreferenceRepository: UserPreferenceRepository,
    private val contentRepository: HomeContentRepository,
    val playerContentRepository: ContentRepository,
    val adsRepository: AdsRepository,
    val videoService: PlayApi,
    private val networkSettings: ActivityController,
    val deviceInfo: DeviceInfo2,
    val environmentConfig: EnvironmentPrefs,
    private val clock: Clock,
    val resourcesRepository: ProfileConfigStore,
    val qualityOptionsRepository: QualityOptionsRepository,
    private val schedulers: SchedulerProvider,
    private val remoteConfig: FirebaseRemoteConfig,
) : CastSessionController(),
    PlaybackRepository,
    TokenTracker {

    /**
     * Computed once, on the first read of value, and reused for the life of the controller. It
     * needs both checks to pass: the repository-level check first, then the check on the fetched
     * model. That fetch blocks the reading thread, and a failed fetch is replaced by
     * EMPTY_CREDENTIALS, whose own check then decides the result.
     */
    val hasValidCredentials = lazy {
        if (authProvider.hasValidCredentials()) {
            val currentCredentials = authProvider.getCredentials()
                .onErrorReturn { AuthRepository.EMPTY_CREDENTIALS }
                .blockingGet()
            currentCredentials.hasValidCredentials()
        } else {
            false
        }
    }

    /**
     * Built once and shared by every parseCustomActions call. nonNull() makes a JSON null document
     * throw instead of yielding a null list.
     */
    private val customMessageAdapter = Moshi.Builder()
        .build()
        .adapter<List<CustomMessage>>(
            Types.newParameterizedType(
                List::class.java,
                CustomMessage::class.java
            )
        ).nonNull()

    override fun loadMedia(videoID: ContentReference): Single<MediaInfo2> {

        // Any other ContentReference type throws ClassCastException here, synchronously, before a
        // Single is returned.
        val bingeVideoId = videoID as BingeVideoId
        // Single.fromPublisher signals an error if the credentials stream ends empty or emits more
        // than once.
        val credentials = Single.fromPublisher(authProvider.getCredentials().toFlowable())
        // Only the first emitted video is used; a stream that completes empty becomes an error and
        // fails the zip.
        val mediaModel = Single.fromPublisher(contentRepository.fetchVideo(bingeVideoId).firstOrError().toFlowable())

        // Credentials, video and ads info are fetched together, and a failure of any one fails the
        // whole load. Invalid credentials fail it too: they must be refreshed before casting.
        return Single.zip(
            credentials,
            mediaModel,
            adsRepository.fetchPersonalisedAdsInfo()
        ) { credentialModel, mediaItem2, adsState ->
            Triple(credentialModel, mediaItem2, adsState)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { (credentialModel, mediaItem2, adsState) ->
                if (credentialModel.hasValidCredentials()) {
                    // The step's result is cast to MediaInfo2; if it is some other type, the
                    // ClassCastException inside map reaches the subscriber as an error.
                    ReactiveStep(2, videoID, this).apply(Triple(credentialModel, mediaItem2, adsState)) as MediaInfo2
                } else {
                    // Throwing inside map turns into an onError for the subscriber rather than a
                    // crash.
                    throw IllegalStateException("Credentials must be refreshed to cast $videoID")
                }
            }
    }

    /**
     * Subscribes only for the fetch's side effect and drops the result. No scheduler is set, so
     * the work runs on whatever thread the credentials source uses, and the disposable is not
     * kept.
     */
    override fun startTracking() {
        Single.fromPublisher(authProvider.getCredentials().toFlowable())
            .subscribeBy(
                onError = {
                    Logger2.instance.e(it, "Could not fetch credentials")
                },
                onSuccess = {}
            )
    }

    /**
     * Requests a refresh token on IO and discards the value; only failures leave a trace, in the
     * log.
     */
    override fun stopTracking() {
        Single.fromPublisher(authProvider.getRefreshToken2().toFlowable())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Logger2.instance.e(it, "Could not refresh credentials")
                },
                onSuccess = {}
            )
    }

    /**
     * The source is chosen when getToken is called, not on subscription. With a valid token
     * service session it follows the credentials subject, keeping only
     * TokenServiceCredentialsModel items and dropping any access token seen before: tokens A, B, A
     * emit only A and B. Otherwise it emits the token from a single credentials fetch.
     */
    override fun getToken(): Observable<String> {
        return Observable.fromPublisher(if (authProvider.tokenServiceCredentialsManager.isTokenValid()) {
            authProvider.credentialsSubject
                .hide()
                .filter { it is TokenServiceCredentialsModel }
                .distinct { it.accessToken }
                .toFlowable(io.reactivex.BackpressureStrategy.BUFFER)
        } else {
            authProvider.getCredentials().toFlowable()
        }).map { it.accessToken }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The remote config long is narrowed with toInt, so values beyond Int range wrap around.
     */
    override fun getAutoRetryTimer(): Int {
        return remoteConfig.getLong("autoRetryOnPlayerErrorTimer").toInt()
    }

    override fun sendPlayerEvent(
        playbackModel: PlaybackModel,
        playerEventModel: PlayerEventModel
    ): Completable {
        // Completes at once, posting nothing, when the metadata is not a BingeVideoMetadataModel
        // or carries no event params or body.
        return (playbackModel.contentModel.videoMetadata as? BingeVideoMetadataModel)
            ?.playerEventParams
            ?.let { parms ->
                parms.body?.let { body ->
                    PlayerEventWrapper(
                        body, playbackModel, playerEventModel, deviceInfo,
                        environmentConfig.getEnvironment(),
                        userPreferenceRepository.getOrCreateInstallId(),
                        ZonedDateTime.now(clock).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                    )
                        .let { eventWrapper ->
                            val position = eventWrapper.playerEventModel.timeUnit
                                .toSeconds(eventWrapper.playerEventModel.position.toLong())
                            // The position is converted to whole seconds from the event's own time
                            // unit, so 90000 milliseconds becomes 90. A missing URI or sub-profile
                            // token, and any platform, event type or playback state absent from
                            // the string tables, are sent as empty strings. onErrorComplete { true
                            // } swallows every failure, so a lost event never reaches the player
                            // as an error.
                            Completable.fromPublisher(videoService.postPlayerEvent(
                                parms.uri ?: "",
                                userPreferenceRepository.preferences
                                    .getString("sub_profile_token", null) ?: "",
                                PlayerEventRequestBody(
                                    eventWrapper.playerEventRequestBody.eventName,
                                    PlayerEventStrings.platforms[eventWrapper.deviceInfo.platform]
                                        ?: "",
                                    eventWrapper.playerEventRequestBody.originatorId,
                                    eventWrapper.playerEventRequestBody.subProfileId,
                                    eventWrapper.playerEventRequestBody.versions,
                                    eventWrapper.playerEventRequestBody.tenant,
                                    eventWrapper.playerEventRequestBody.logData,
                                    eventWrapper.playerEventRequestBody.client?.let { client ->
                                        Client(
                                            eventWrapper.deviceInfo.appId,
                                            eventWrapper.deviceInfo.versionName,
                                            client.protect_device_info,
                                            eventWrapper.uniqueId,
                                            client.ipv4address,
                                            client.property,
                                            "Widevine",
                                            eventWrapper.environment.getEnvironmentKey(),
                                            eventWrapper.deviceInfo.osVersion,
                                            "",
                                            client.tv_name,
                                            PlayerEventStrings.eventTypes[eventWrapper.playerEventModel.eventType]
                                                ?: "",
                                            PlayerEventStrings.playbackStates[eventWrapper.playerEventModel.playbackState]
                                                ?: "",
                                            eventWrapper.playbackModel.videoModel.videoUrl,
                                            client.cdn,
                                            eventWrapper.playbackModel.videoModel.mimeType,
                                            "https",
                                            eventWrapper.uniqueId
                                        )
                                    },
                                    eventWrapper.playerEventRequestBody.progress?.let { progress ->
                                        Progress(
                                            progress.assetId,
                                            progress.categoryId,
                                            progress.title,
                                            progress.playbackType,
                                            progress.assetType,
                                            eventWrapper.playerEventModel.eventNumber,
                                            progress.vod?.let { vod ->
                                                VODPosition(
                                                    position.toString(),
                                                    vod.duration
                                                )
                                            },
                                            progress.live?.let {
                                                // The live block and the VOD block are each built
                                                // only when the template body has one; both report
                                                // the same position in seconds.
                                                LivePosition(
                                                    eventWrapper.playerEventModel.isOnLiveEdge.toString(),
                                                    eventWrapper.playbackModel.contentModel.isLinear.toString(),
                                                    position.toString()
                                                )
                                            }
                                        )
                                    },
                                    eventWrapper.timestamp,
                                    eventWrapper.playerEventRequestBody.streamRules
                                )
                            ).toFlowable<Any>()).onErrorComplete { true }
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())

                        }
                }
            } ?: Completable.complete()
    }

    /**
     * Network, Wi-Fi, session-kick, geo and unauthorized errors keep their own PlayerError. Every
     * other type gets the localized generic message but keeps its own code, so callers can still
     * tell errors apart by code.
     */
    override fun mapPlaybackError(
        errorContext: ApiError,
        errorType: PlaybackError,
        error: Throwable?
    ): PlayerError {
        // Logs the cause even when it is null.
        Logger2.instance.debug(error)
        return when (errorType) {
            PlaybackError.NO_NETWORK_GENERIC,
            PlaybackError.NO_WIFI,
            PlaybackError.SESSION_KICKED,
            PlaybackError.INVALID_GEO_LOCATION,
            PlaybackError.UNAUTHORIZED,
            PlaybackError.GEO_LOCATION -> errorType.getError()
            else -> PlayerError(
                context.getString(R.string.player_generic_playback_error),
                errorType.getError().code
            )
        }
    }

    /**
     * Rebuilds a video id from the receiver's media info: null input gives null, and the asset id
     * comes from customData. Only STREAM_TYPE_LIVE maps to "live"; every other stream type,
     * including unknown ones, maps to "vod".
     */
    override fun loadMediaAsync(mediaInfo: MediaInfo2?): BingeVideoId? =
        mediaInfo?.let { mediaInfo ->
            mediaInfo.customData.optString("assetId").let { assetId ->
                BingeVideoId(
                    assetId, "cast", "", "", "",
                    if (mediaInfo.streamType == MediaInfo2.StreamType.STREAM_TYPE_LIVE) "live" else "vod"
                )
            }
        }

    /**
     * Prefers the customData asset id, then contentId, then an empty string.
     */
    override fun serializeMediaInfo(mediaInfo: MediaInfo2?): String =
        mediaInfo?.customData?.optString("assetId") ?: mediaInfo?.contentId ?: ""

    /**
     * Completes immediately without sending anything.
     */
    override fun onPlayerEvent(
        playbackModel: PlaybackModel,
        playerEventModel: PlayerEventModel
    ): Completable = Completable.complete()

    /**
     * Nothing to reset: the only cached state is the lazy credential check, which this does not
     * clear.
     */
    override fun onReset() {}

    /**
     * Narrowed with toInt like the auto-retry timer, with the same wrap-around beyond Int range.
     */
    override fun getStickySessionRecoveryAttemptTime(): Int =
        remoteConfig.getLong("stickySessionRecoveryAttemptTimeMS").toInt()

    /**
     * Returns a fresh PlayerState on every call, so callers never share one instance.
     */
    fun getDefaultState(): PlayerState {
        return PlayerState()
    }

    // The cast controller takes no touch input.
    override fun onMotionEvent(motionEvent: MotionEvent) {}

    /**
     * Each flatMap waits for the step before it, so the requests run one after another and never
     * in parallel.
     */
    override fun getHudContent(videoID: ContentReference): RxPlaybackModel<PlaybackModel> {

        // Thrown synchronously, before any Single exists, so the caller gets an exception rather
        // than an error signal.
        if (videoID !is BingeVideoId) throw IllegalStateException("Video ID must be of type BingeVideoID. Got: $videoID")

        // The steps run one after another, each waiting for the previous result: the title and
        // its up-next countdown (DeferredContentMapper kind 0), the ads info, the quality setting,
        // then the play request, whose answer becomes the playback model.
        return Single.fromPublisher(contentRepository.fetchVideo(videoID).firstOrError().toFlowable())
            .flatMap { content ->
                @Suppress("UNCHECKED_CAST")
                DeferredContentMapper(this, videoID, 0).apply(content) as Single<Pair<Content, Int>>
            }
            .flatMap { (content, countdown) ->
                adsRepository.fetchPersonalisedAdsInfo()
                    .map { personalisedAds -> AssetWithAdsInfoMapper(content, countdown).apply(personalisedAds) }
            }
            .flatMap { (content, countdown, personalisedAds) ->
                Single.fromPublisher(qualityOptionsRepository.getQualityOptions().toFlowable())
                    .map { quality -> QualityOptionsMapper(content, countdown, personalisedAds).apply(quality as DisplayQuality) }
            }
            .flatMap { request ->
                @Suppress("UNCHECKED_CAST")
                val playRequest = PlayRequestMapper(0, this, videoID)
                    .apply(request as Quad<Content, Int, PersonalisedAdsInfo?, Boolean>) as io.reactivex.Single<Any>
                // The play request comes back as an io.reactivex.Single, a different type from the
                // rxjava3 Single used elsewhere, so it is passed through a Publisher to join this
                // chain.
                Single.fromPublisher(playRequest.toFlowable())
            }
            .map { playResult ->
                @Suppress("UNCHECKED_CAST")
                PlaybackModelMapper(this, videoID).apply(playResult as Triple<Content, Int, PlayResultsApiModel>)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError {
                // Logs the failure but still forwards it to the subscriber.
                Logger2.instance.e(it, "Could not load HUD content for $videoID")
            }
    }

    // Streaming is blocked when the user chose Wi-Fi only and the network check reports true, except on TVs.
    override fun isStreamingAllowed(): Boolean =
        !(
            (userPreferenceRepository.preferences.getInt(
                "key_mobile_data",
                -1
            ).let {
                // The stored int is an index into NetworkPreference values. A missing key (-1) or
                // an index equal to or beyond the count yields null, which then defaults to
                // WifiOnly.
                if (it >= 0 && it < UserPreferenceRepository.NetworkPreference.values().size) UserPreferenceRepository.NetworkPreference.values()[it] else null
            } ?: UserPreferenceRepository.NetworkPreference.WifiOnly)
                == UserPreferenceRepository.NetworkPreference.WifiOnly &&
                networkSettings.isActive()
            ) ||
            deviceInfo.platform == "TV"

    /**
     * Malformed JSON throws IOException from Moshi. Message types outside customMessageTypes are
     * dropped before any button is chosen.
     */
    @Throws(IOException::class)
    override fun parseCustomActions(message: String): CastCustomActionsModel? =
        customMessageAdapter.fromJson(message)?.let { customMessages ->
            customMessages
                .filter { it.type in CustomMessage.customMessageTypes }
                .let { parsedActions ->

                    val actions = ArrayList<CustomMessage>()

                    // A stillWatching message wins outright: it becomes the only action, and any
                    // other messages are ignored.
                    parsedActions.firstOrNull { it.type == "stillWatching" }?.also {
                        actions.add(it)

                    } ?: run {

                        // Without stillWatching, the first surviving message fills the first slot.
                        if (parsedActions.size > 0) {
                            actions.add(parsedActions[0])
                        }

                        // When there is more than one message, the first up-next-cancel is added
                        // as the second action. For example, [up-next-play, up-next-cancel] gives
                        // the actions play then cancel.
                        if (parsedActions.size > 1) {
                            parsedActions.indexOfFirst { it.type == "up-next-cancel" }
                                .takeIf { it >= 0 }?.also {
                                    actions.add(parsedActions[it])
                                }
                        }
                    }

                    // The first action becomes the keep-watching button.
                    val actionKeepWatchingButtonModel = actions.getOrNull(0)?.let {
                        CastActionButtonModel(it.id, it.label, it.type)
                    }

                    // The second action, if any, becomes the up-next window button.
                    val actionUpNextWindowButtonModel = actions.getOrNull(1)?.let {
                        CastActionButtonModel(it.id, it.label, it.type)
                    }

                    // The dismiss action depends on the first action's type. For up-next-play it
                    // is the second button, the cancel in the example above, or null if there is
                    // none. For stillWatching it is the button itself, and for any other type
                    // there is no dismiss action.
                    CastCustomActionsModel(
                        actionKeepWatchingButtonModel,
                        actionUpNextWindowButtonModel,
                        dismissAction = when (actions.getOrNull(0)?.type) {
                            "up-next-play" ->
                                actionUpNextWindowButtonModel
                            "stillWatching" ->
                                actionKeepWatchingButtonModel
                            else -> null
                        }
                    )
                }
        }

    override fun buildButtonAction(actionButton: CastActionButtonModel): Single<String> {

        // Credentials and ads info each subscribe on IO, so both fetches run at the same time and
        // the zip waits for both.
        val credentials = Single.fromPublisher(authProvider.getCredentials().toFlowable())
            .subscribeOn(Schedulers.io())
        // If either fetch fails, the whole button action fails.
        val personalisedAdInfo = adsRepository.fetchPersonalisedAdsInfo()
            .subscribeOn(Schedulers.io())

        return Single.zip(
            credentials,
            personalisedAdInfo
        ) { credential, state -> credential to state }
            .observeOn(AndroidSchedulers.mainThread())
            .map { credentialsAndAds ->
                if (hasValidCredentials.value) {
                    // Validity comes from the lazy hasValidCredentials, computed on its first
                    // read; the credential from this zip is passed on with the ads info. The
                    // callback's result is cast to String.
                    TaggedCallback(0, actionButton, this).apply(credentialsAndAds) as String
                } else {
                    // The error message is the enum name UNAUTHORIZED, raised inside map and
                    // delivered as onError.
                    throw IllegalStateException(PlaybackError.UNAUTHORIZED.name)
                }
            }
    }
}
