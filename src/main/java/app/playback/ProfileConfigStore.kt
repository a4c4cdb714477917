package app.playback

import android.content.SharedPreferences
import app.api.ConfigApi
import app.api.ResourceConfig
import au.com.velsarex.network.model.ProfileConfig
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import io.reactivex.Completable
import scheduler.SchedulerProvider
import time.Clock2
import timber.log.Timber
import java.io.IOException

/**
 * The remote configs (profile, landing, still-watching, analytics mappings, device flow) and where
 * they are kept: the savers write each under its own preferences key with its update time, and the
 * readers fall back to the bundled JSON when nothing is stored.
 */
class ProfileConfigStore(
    val resourcesService: ConfigApi,
    val metadataManager: ResourceConfig,
    val preferences: SharedPreferences,
    val moshi: Moshi,
    val dateHelper: Clock2,
    val schedulers: SchedulerProvider
) {
    /**
     * The stored profile config (ProfileConfigSaver's "profileConfigData"), else [bundledJson];
     * malformed JSON gives null.
     */
    fun parse(bundledJson: String): ProfileConfig? {
        val cachedJson = preferences.getString("profileConfigData", "")
        val json = if (cachedJson.isNullOrEmpty()) bundledJson else cachedJson
        return try {
            moshi.adapter(ProfileConfig::class.java).fromJson(json)
        } catch (e: JsonDataException) {
            Timber.e(e, "Unable to deserialize malformed JSON string")
            null
        } catch (e: IOException) {
            Timber.e(e, "Exception deserializing JSON string")
            null
        }
    }

    /**
     * Fetches the strings config (`<baseUrl>/<env>/binge/strings.json`) and saves it
     * (PersonalizedCategoriesMapper, MapConfigSaver) with the time it was fetched.
     */
    fun fetchStringsConfig(): Completable = Completable.defer {
        val url = metadataManager.baseUrl + "/" + metadataManager.resourcePath() + "/binge/strings.json"
        resourcesService.getStringsMap(url).flatMapCompletable { map ->
            save(PersonalizedCategoriesMapper(this, dateHelper.currentTimeMillis()).apply(map))
        }
    }

    /**
     * Fetches the profile, landing, still-watching and analytics-mapping configs
     * (`<baseUrl>/<env>/binge/<name>.json`) and saves each (ProfileConfigHandler,
     * LandingConfigTransformer, StillWatchingConfigMapper, AnalyticsMappingTransformer) with the
     * time it was fetched. One that fails leaves the others to be saved.
     */
    fun fetchConfigs(): Completable = Completable.defer {
        val base = metadataManager.baseUrl + "/" + metadataManager.resourcePath() + "/binge/"
        val now = dateHelper.currentTimeMillis()
        Completable.mergeDelayError(listOf(
            resourcesService.getProfileConfig(base + "profile-config.json").flatMapCompletable { save(ProfileConfigHandler(this, now).apply(it)) },
            resourcesService.getLandingConfig(base + "landing.json").flatMapCompletable { save(LandingConfigTransformer(this, now).apply(it)) },
            resourcesService.getStillWatchingConfig(base + "still-watching.json").flatMapCompletable { save(StillWatchingConfigMapper(this, now).apply(it)) },
            resourcesService.getAnalyticsMapping(base + "analytics-mappings.json").flatMapCompletable { save(AnalyticsMappingTransformer(this, now).apply(it)) }
        ))
    }

    /** The savers are RxJava 3; each joins these RxJava 2 chains through Reactive Streams. */
    private fun save(saver: Any): Completable =
        Completable.fromPublisher((saver as io.reactivex.rxjava3.core.Completable).toFlowable<Any>())
}
