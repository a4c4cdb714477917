/*
 * Serves data for the playback screen: the still-watching config, related and carousel content
 * from the home API, the next up item combined with quality options, and player error messages.
 * Network streams are subscribed on the io scheduler and observed on main. URLs starting with
 * "private" get the current profile from shared preferences appended before they are requested. It
 * also holds an in-memory last-update time.
 */
package app.playback

import android.content.SharedPreferences
import app.api.HomeApi
import app.api.ResourceConfig
import app.binge.model.BingeTrayCategoryId
import app.binge.model.BingeVideoId
import app.config.ConfigResources
import au.com.velsarex.ares.R
import au.com.velsarex.network.model.StillWatchingConfig
import callbacks.Zipper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.squareup.moshi.JsonDataException
import java.io.IOException
import loaders.UpNextItemLoader
import logging.Logger2
import playererror.PlayerError
import app.content.model2.ApiError
import app.content.model2.ContentItem
import player.model.EventContentId
import app.content.model2.PlaybackError
import app.content.model2.StillWatchingModel
import player.repository.CarouselRepository
import player.repository.PlaybackController
import player.repository.RelatedVideosRepository
import player.repository.StillWatchingRepository
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import scheduler.SchedulerProvider

class ContentRepository constructor(
    val contentService: HomeApi,
    private val prefs: SharedPreferences,
    val schedulers: SchedulerProvider,
    private val configStorage: ConfigResources,
    val serviceMetadataManager: ResourceConfig,
    private val qualityOptionsRepository: QualityOptionsRepository,
    private val remoteConfig: FirebaseRemoteConfig
) :
    RelatedVideosRepository, StillWatchingRepository, PlaybackController, CarouselRepository {
    /**
     * The work runs synchronously when this method is called, not on subscription; the Single only
     * wraps the finished result.
     */
    override fun getStillWatchingConfig(): Single<StillWatchingModel?> {
        val store = configStorage.resourcesRepository
        // The bundled resource is read on every call, even when the stored value ends up being
        // used.
        val rawJson = configStorage.readRawResource(R.raw.binge_still_watching)
        val storedJson = store.preferences.getString("stillWatchingConfigData", "")

        // Malformed or unreadable JSON is logged and becomes null instead of throwing, so a stored
        // string that fails to parse gives a null config; the bundled resource is used only when
        // the stored string is null or empty.
        fun parse(json: String): StillWatchingConfig? =
            try {
                store.moshi.adapter(StillWatchingConfig::class.java).fromJson(json)
            } catch (e: JsonDataException) {
                Logger2.logger.error(e, "Unable to deserialize malformed JSON string")
                null
            } catch (e: IOException) {
                Logger2.logger.error(e, "Exception deserializing JSON string")
                null
            }

        // The stored config wins over the bundled one
        val config = if (storedJson.isNullOrEmpty()) parse(rawJson) else parse(storedJson)
        val model = config?.let {
            // Copies the parsed fields into the player-facing model; a null config gives a null
            // model.
            StillWatchingModel(it.iconUrl, it.timerSeconds, it.copy, it.buttonLabel)
        }
        return Single.just(model)
    }

    /**
     * Fetches content data from the video's related URL,
     * or from the landing page's related URL when the video has none
     */
    override fun getRelatedContent(videoID: EventContentId) =
        (videoID as BingeVideoId).let { videoId ->
            contentService.run {
                // An empty related URL is replaced by one built from the landing URL, e.g. landing
                // "L" and id "42" give "L/related?asset=42".
                val url = videoId.relatedUrl.takeIf { it.isNotEmpty() } ?: serviceMetadataManager.run {
                    landingUrl + "/related?asset=" + videoId.id
                }

                when {
                    // Private URLs go through getHome with the profile added, e.g. "private?x=1"
                    // with profile "p1" becomes "private?x=1&profile=p1"; any other URL goes to
                    // getContent unchanged.
                    url.startsWith("private") ->
                        getHome(String.format("%s&profile=%s", url, currentProfile()))
                    else -> getContent(url)
                }
            }.run {
                // The mapping sits before observeOn, so it runs off the main thread.
                map(ContentPageMapper(1))
            }.subscribeOn(schedulers.io())
                .observeOn(schedulers.main())
        }

    override fun isLiveEventUpNextEnabled(): Boolean {
        // Read from remote config on each call, so it follows the currently activated values.
        return remoteConfig.getBoolean("enableLiveEventUpNext")
    }

    /**
     * Requests the page at nextUrl (empty when null) and zips it with the quality options, both
     * subscribed on io. Zipper combines them, and UpNextItemLoader expands the combined value with
     * no limit on concurrency.
     */
    override fun getUpNextItem(videoID: EventContentId) =
        (videoID as BingeVideoId)
            .let {
                it.nextUrl.orEmpty().let(contentService::getHome)
            }.run {
                Observable.zip(
                    subscribeOn(schedulers.io()),
                    qualityOptionsRepository.getQualityOptions().toObservable()
                        .subscribeOn(schedulers.io()),
                    Zipper(2)
                ).observeOn(schedulers.main())
                    .flatMap(UpNextItemLoader(this@ContentRepository, 3) as io.reactivex.functions.Function<Any, ObservableSource<Any>>, Int.MAX_VALUE)
            }
            .run {
                // Fails with an error unless the stream emits exactly one item.
                singleOrError()
            }

    override fun getPlayerError(
        errorContext: ApiError,
        errorType: PlaybackError,
        e: Throwable?
    ): PlayerError {
        // The throwable only goes to the debug log; it never changes the message chosen below.
        Logger2.logger.debug(e)
        return when (errorContext) {
            // Both related-content APIs share one fixed message; every other context uses the
            // message of the given error type.
            ApiError.RELATED_VIDEO_CONTENTS_API, ApiError.RELATED_VIDEO_CATEGORIES_API ->
                "Related content is unavailable right now. Please try again shortly."

            else -> errorType.error.message
        }.let { PlayerError(it) }
    }

    /**
     * Private category URLs get the profile added and load through getCarouselCategories; any
     * other URL, including the empty string from a null url, loads through getCarouselItems.
     * Mapping runs before the switch to the main scheduler.
     */
    override fun getCategoryContent(videoCategory: ContentItem) =
        (videoCategory.id as BingeTrayCategoryId)
            .url
            .orEmpty()
            .let {
                when {
                    it.startsWith("private") -> String.format(
                        "%s&profile=%s",
                        it,
                        currentProfile()
                    ).let(contentService::getCarouselCategories)

                    else -> contentService.getCarouselItems(it)
                }.run {
                    map { FunctionAdapter(1).apply(it) }
                }.subscribeOn(schedulers.io())
                    .observeOn(schedulers.main())
            }

    override fun setLastUpdateTime(value: Long) {
        lastUpdateTime = value
    }

    override fun getLastUpdateTime(): Long = lastUpdateTime

    /**
     * Held only in memory and starts at 0, so each new repository begins with no recorded update.
     */
    private var lastUpdateTime: Long = 0

    /**
     * An unset profile gives an empty string, which produces "&profile=" with no value in private
     * URLs.
     */
    fun currentProfile(): String = prefs.getString("current_profile", "").orEmpty()
}
