/*
 * Bundles several small callbacks in one class, each picking its behaviour from kind and casting
 * source and extra to the types that branch expects. As a Single source it fetches Play update
 * info; as a mapping function it turns a profile into a launch state, cast content into
 * MediaInfo2, or a carousel into an up-next model; as a critical section it runs an uploader step
 * by reflection; as a listener event it forwards device-info or player-error events. A mismatch
 * between kind and the objects passed in fails with ClassCastException.
 */
package app.tasks

import androidx.lifecycle.e0_2
import app.binge.model.BingeVideoId
import app.binge.model.ContentMapper
import app.cast.CastCustomData
import app.cast.Device
import app.cast.FeatureFlags
import app.content.model.CarouselType
import app.content.model2.ContentReference
import app.content.model2.NextVideoModel
import app.content.model2.PlaybackEvent
import app.di3.LaunchState
import app.di3.StartupViewModel
import app.playback.CastPlaybackController
import app.playback.ContentRepository
import app.playback.DisplayQuality
import au.com.velsarex.ares.R
import au.com.velsarex.network.model.Avatar
import au.com.velsarex.network.model.PersonalisedAdsInfo
import au.com.velsarex.network.model.Profile
import au.com.velsarex.network.model.home.CarouselCategory
import au.com.velsarex.network.model.home.Content
import auth.TokenServiceCredentials
import cast.models.MediaInfo2
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import functions.Callback
import org.json.JSONObject
import java.util.concurrent.Executor
import io.reactivex.Single
import io.reactivex.SingleEmitter
import rx.SingleOnSubscribe

class ReactiveStep(
    val kind: Int,
    val source: Any,
    val extra: Any?
) : SingleOnSubscribe<AppUpdateInfo>,
    Callback<Any, Any>,
    SynchronizationGuard.CriticalSection<Any?>,
    ListenerSet.Event<AnalyticsListener> {

    override fun subscribe(emitter: SingleEmitter<AppUpdateInfo>) {
        // kind is ignored here: source must be the AppUpdateManager and extra an optional Executor
        // for the listeners.
        val appUpdateManager = source as AppUpdateManager
        val handlerExecutor = extra as Executor?
        val task: Task<AppUpdateInfo> = appUpdateManager.getAppUpdateInfo()
        // Both listeners fall back to the main thread, so without an executor the emitter is
        // signalled there.
        val executor = handlerExecutor ?: TaskExecutors.MAIN_THREAD
        task.addOnSuccessListener(executor, UpdateSuccessListener(emitter))
        val failureExecutor = handlerExecutor ?: TaskExecutors.MAIN_THREAD
        task.addOnFailureListener(failureExecutor, UpdateFailureListener(emitter))
    }

    override fun apply(data: Any): Any {
        when (this.kind) {
            1 -> {
                val credentials = this.source as TokenServiceCredentials
                val startupViewModel = this.extra as StartupViewModel
                val it = data as Profile
                // A null result here fails the equality test below and so also yields Inactive.
                val user = e0_2.z(credentials)
                // Order matters: the subscription check comes first, so an inactive account with a
                // named profile still gets Inactive; an active account with a null or empty
                // profile name gets LoggedInNoProfile, and Home2 otherwise.
                val launchState = when {
                    user?.accountStatus != "ACTIVE_SUBSCRIPTION" -> LaunchState.Inactive()
                    it.name.isNullOrEmpty() -> LaunchState.LoggedInNoProfile(
                        loginEvent = startupViewModel.buildLoginEvent()
                    )
                    else -> LaunchState.Home2(
                        loginEvent = startupViewModel.buildLoginEvent()
                    )
                }
                // Wrapped in a Single, so this branch returns a Single<LaunchState> rather than
                // the state itself.
                return Single.just(launchState)
            }
            2 -> {
                val contentReference = this.source as ContentReference
                val castPlaybackController = this.extra as CastPlaybackController
                val (credentials, content, adsInfo) = data as Triple<TokenServiceCredentials, Content, PersonalisedAdsInfo>
                val videoId = contentReference as BingeVideoId
                // The playback item keeps the origin carried by the BingeVideoId; source must be a
                // BingeVideoId or the cast above fails.
                val video = with(ContentMapper) { content.toPlaybackItem(videoId.origin) }
                val userPreferenceRepository = castPlaybackController.userPreferenceRepository
                val environmentConfig = castPlaybackController.environmentConfig
                val deviceInfo = castPlaybackController.deviceInfo
                val accessToken = credentials.accessToken
                // The profile config is read from a raw resource and parsed on every call; missing
                // avatars fall back to an empty list so avatarUrl can still be resolved.
                val configStream = castPlaybackController.context.resources.openRawResource(R.raw.binge_profile_config)
                val text = configStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
                var avatars: List<Avatar>? = castPlaybackController.resourcesRepository.parse(text)?.avatars
                if (avatars == null) {
                    avatars = emptyList()
                }
                // A completed or failed subject has no current profile, which leaves avatarUrl as "".
                val currentProfile: Profile? = userPreferenceRepository.currentProfileSubject.value
                val avatarUrl = currentProfile?.avatarUrl(avatars) ?: ""
                // One environment name feeds all three environment fields of the custom data.
                val environmentName = environmentConfig.environment.value()
                val resumePoint = video.resumeWatchPoint
                // Cast-origin videos send -1; otherwise StartEvent maps to 0, EndEvent to 1,
                // Position(90000) to 90000 ms, and anything else to 0.
                val resumePosition: Number = if (videoId.origin == "cast") {
                    -1
                } else {
                    when (resumePoint) {
                        is PlaybackEvent.StartEvent -> 0
                        is PlaybackEvent.EndEvent -> 1
                        is PlaybackEvent.Position -> resumePoint.positionInMs
                        else -> 0
                    }
                }
                val id = video.id.id
                JSONObject()
                val metaData = MediaInfo2.MetaData(
                    video.title,
                    video.subtitle,
                    video.imageUrl
                )
                // The install ID serves as both sessionId and the device udid, and up-next is
                // switched off in the feature flags before the data is turned into JSON.
                val customData = CastCustomData(
                    assetId = video.id.id,
                    // The sign-in token and the sub-profile token the receiver plays with.
                    auth0Jwt = accessToken,
                    vimondJwt = userPreferenceRepository.prefs.getString("sub_profile_token", null),
                    profileName = userPreferenceRepository.prefs.getString(
                        "current_profile_name",
                        null
                    ),
                    profileAvatarUrl = avatarUrl,
                    martianId = userPreferenceRepository.getUserId(),
                    profileId = userPreferenceRepository.getCurrentProfileId(),
                    sessionId = userPreferenceRepository.getOrCreateInstallId(),
                    senderPlayer = "exoPlayer",
                    platformEnv = environmentName,
                    youboraEnv = environmentName,
                    resourcesEnv = environmentName,
                    device = Device(
                        label = deviceInfo.versionName,
                        udid = userPreferenceRepository.getOrCreateInstallId()
                    ),
                    // Limited ad tracking is the opt-out from personalised ads.
                    hasAdsPersonalisationOptOut = adsInfo.isLimitAdTrackingEnabled,
                    ifa = adsInfo.ifa,
                    ifaType = adsInfo.ifaType,
                    featureFlags = FeatureFlags(hasUpNext = false)
                ).toJsonObject()

                // The stream type follows video.isLive, and the resume position is narrowed to Int
                // for MediaInfo2.
                return MediaInfo2(id, "", "vimond",
                    if (video.isLive) MediaInfo2.StreamType.STREAM_TYPE_LIVE else MediaInfo2.StreamType.STREAM_TYPE_BUFFERED,
                    -1L,
                    resumePosition.toInt(),
                    metaData,
                    customData)
            }
            else -> {
                // Any kind other than 1 or 2 lands here and builds the up-next model.
                val displayQuality = this.source as DisplayQuality
                val contentRepository = this.extra as ContentRepository
                val parsedModel = data as CarouselCategory
                // Only DISPLAY_UHD sets the UHD flag; both URLs are fetched either way and passed
                // to the mapper together with it.
                val areUhdFeaturesRequired = displayQuality == DisplayQuality.DISPLAY_UHD
                val uhdUrl = contentRepository.serviceMetadataManager.getUhdUrl()
                val hdUrl = contentRepository.serviceMetadataManager.getHdUrl()
                val dimension = IllegalStateException("Content for up next is empty")
                // Only a SYNOPOSIS_CAROUSEL with at least one content item is used; any other
                // type, or null or empty contents, throws the IllegalStateException built above.
                val content = when (parsedModel.type) {
                    CarouselType.SYNOPOSIS_CAROUSEL -> parsedModel.contents?.firstOrNull() ?: throw dimension
                    else -> throw dimension
                }
                // A missing duration defaults to 10 and playback starts from the beginning; the
                // third argument is null here.
                return NextVideoModel(
                    parsedModel.duration ?: 10,
                    with(ContentMapper) { content.toPlaybackItem(startFrom = "start") },
                    null,
                    with(ContentMapper) { content.toUpNextImageUrl(areUhdFeaturesRequired, uhdUrl, hdUrl) }
                )
            }
        }
    }

    /**
     * Runs as a SynchronizationGuard critical section; getDeclaredMethod throws
     * NoSuchMethodException if the uploader has no method by that name, and exceptions from the
     * step arrive wrapped in InvocationTargetException.
     */
    override fun execute(): Any? {
        // extra must be a Map. The uploader's own step for it is private: reached by reflection.
        val step = Uploader::class.java.getDeclaredMethod("lambda\$logAndUpdateState\$7", Map::class.java)
        step.isAccessible = true
        return step.invoke(this.source as Uploader, this.extra as Map<*, *>)
    }

    override fun invoke(listener: AnalyticsListener) {
        when (this.kind) {
            // kind 5 reports a device-info change; every other kind is treated as a player error,
            // so extra must then be a PlaybackException.
            5 -> listener.onDeviceInfoChanged(this.source as AnalyticsListener.EventTime, this.extra as DeviceInfo)
            else -> listener.onPlayerError(this.source as AnalyticsListener.EventTime, this.extra as PlaybackException)
        }
    }
}
