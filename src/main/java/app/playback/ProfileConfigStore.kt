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
            val save = PersonalizedCategoriesMapper(this, dateHelper.currentTimeMillis()).apply(map)
            // The saver is RxJava 3; it joins this RxJava 2 chain through Reactive Streams.
            Completable.fromPublisher((save as io.reactivex.rxjava3.core.Completable).toFlowable<Any>())
        }
    }
}
