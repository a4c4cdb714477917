package app.config

import android.content.Context

import au.com.velsarex.ares.R
import au.com.velsarex.network.model.analytics.AnalyticsMapping

import au.com.velsarex.network.model.deviceflow.DeviceFlowConfig
import com.squareup.moshi.JsonDataException

import app.functions.RepositoryFunction
import app.playback.DeviceFlowConfigReader
import app.playback.ProfileConfigStore
import io.reactivex.Observable
import timber.log.Timber
import java.util.concurrent.TimeUnit

import java.io.IOException
import java.util.concurrent.atomic.AtomicReference

class ConfigResources(
    val context: Context,
    val resourcesRepository: ProfileConfigStore
) {
    // Shared device flow settings request, replayed to subscribers while any are connected
    val deviceFlowConfig by lazy {
        val repository = resourcesRepository
        // The bundled JSON is read up front, before any request, so it is ready as the fallback.
        val rawJson = readRawResource(R.raw.device_flow_config)
        val config = repository.metadataManager
        val url = config.baseUrl + "/" + config.resourcePath() + "/binge/auth0-configs/device-flow-settings.json"
        val request = repository.resourcesService.getDeviceFlowConfig(url)
        // A fetched config is stored (deviceFlowConfigData); a failed request gives the stored one,
        // else the bundled one.
        val mapped = request.doOnSuccess(RepositoryFunction(repository, 3))
        val withFallback = mapped.onErrorReturn { DeviceFlowConfigReader(0, repository, rawJson).apply(it) as DeviceFlowConfig }
        // The config first, then the request again every pollInterval seconds.
        val source = withFallback.flatMapObservable { config ->
            val interval = (config.pollInterval ?: 0).toLong()
            if (interval <= 0) return@flatMapObservable Observable.just(config)
            val pairingPoll = Observable.interval(interval, interval, TimeUnit.SECONDS, repository.schedulers.computation())
                .flatMapSingle { withFallback }
            Observable.concat(Observable.just(config), pairingPoll)
        }
        source.replay(1).refCount()
    }

    fun readRawResource(resId: Int): String {
        // use closes the stream even when readText throws; the whole resource is held in memory as
        // one string.
        return context.resources.openRawResource(resId).bufferedReader().use { it.readText() }
    }

    fun getAnalyticsMapping(): AnalyticsMapping? {
        val repository = resourcesRepository
        val rawJson = readRawResource(R.raw.binge_analytics_mappings)
        // The empty default means a missing key and an empty stored value both take the bundled
        // path.
        val cachedJson = repository.preferences.getString("analyticsMappingData", "")
        // Falls back to the bundled mappings when nothing has been stored
        val json = if (cachedJson.isNullOrEmpty()) rawJson else cachedJson
        // Malformed or unreadable JSON yields null rather than an exception, so callers must
        // handle a null mapping.
        return try {
            repository.moshi.adapter(AnalyticsMapping::class.java).fromJson(json)
        } catch (e: JsonDataException) {
            Timber.e(e, "Unable to deserialize malformed JSON string")
            null
        } catch (e: IOException) {
            Timber.e(e, "Exception deserializing JSON string")
            null
        }
    }
}
