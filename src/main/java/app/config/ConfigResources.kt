package app.config

import android.content.Context

import au.com.velsarex.ares.R
import au.com.velsarex.network.model.analytics.AnalyticsMapping

import com.squareup.moshi.j_2

import app.functions.RepositoryFunction
import app.playback.ConfigRequestFunction
import app.playback.ProfileConfigStore
import app.playback.RawJsonFunction

import java.io.IOException
import java.util.concurrent.atomic.AtomicReference

class ConfigResources(
    val context: Context,
    val resourcesRepository: ProfileConfigStore
) {
    // Shared device flow settings request, replayed to subscribers while any are connected
    val deviceFlowConfig by lazy {
        val repository = resourcesRepository
        // The bundled JSON is read up front, before any request, so it is ready to pass to
        // RawJsonFunction as the fallback.
        val rawJson = readRawResource(R.raw.device_flow_config)
        val config = repository.metadataManager
        val url = androidx.fragment.app.f0_2.b(
            config.baseUrl, "/", config.resourcePath(), "/binge/auth0-configs/device-flow-settings.json"
        )
        val request = repository.resourcesService.getDeviceFlowConfig(url)
        val mapped = hf.c_2(request, RepositoryFunction(repository, 3))
        val withFallback = hf.k_2(mapped, RawJsonFunction(0, repository, rawJson), null)
        val source = ff.b_2(withFallback, ConfigRequestFunction(1, repository, withFallback))
        af.b_2.c(1, "bufferSize")
        val buffer = gf.f0_2.f_2<Any>()
        val reference = AtomicReference<Any?>()
        val replaySource = gf.f0_2.h_2(reference, buffer)
        val replay: nf.a_2<Any> = gf.f0_2(replaySource, source, reference, buffer)
        gf.e0_2(if (replay is gf.d0_2<*>) gf.c0_2((replay as gf.d0_2<Any>).a()) else replay)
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
        } catch (e: j_2) {
            ah.a_2.a.e(e, "Unable to deserialize malformed JSON string")
            null
        } catch (e: IOException) {
            ah.a_2.a.e(e, "Exception deserializing JSON string")
            null
        }
    }
}
