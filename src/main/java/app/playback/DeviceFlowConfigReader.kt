/*
 * Serves two unrelated roles, chosen by the interface that calls it. As an Rx Function it ignores
 * its input and parses a DeviceFlowConfig. It prefers JSON cached in the store's preferences and
 * otherwise uses the raw JSON it was built with. As a ListenerSet event it sends one of three
 * audio callbacks to each AnalyticsListener. The constructor arguments are typed Any and cast per
 * role: for apply, repository is a ProfileConfigStore and json a String. For invoke, repository is
 * an EventTime and json a DecoderCounters, AudioAttributes or Exception.
 */
package app.playback

import au.com.velsarex.network.model.deviceflow.DeviceFlowConfig
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.exoplayer2.util.ListenerSet
import com.squareup.moshi.JsonDataException
import java.io.IOException
import timber.log.Timber
import io.reactivex.rxjava3.functions.Function

class DeviceFlowConfigReader(val type: Int, val repository: Any, val json: Any): Function<Any, Any>, ListenerSet.Event<AnalyticsListener> {

    /**
     * The Rx input t is never read; the result depends only on stored and constructor data.
     */
    override fun apply(t: Any): Any {
        val store = repository as ProfileConfigStore
        val rawJson = json as String
        // The stored config takes precedence over the raw JSON fallback
        val cachedJson = store.preferences.getString("deviceFlowConfigData", "")
        // A missing or empty cached value selects rawJson. A malformed cached value does not fall
        // back to rawJson: its branch yields null just as a bad rawJson does.
        return (if (!cachedJson.isNullOrEmpty()) {
            try {
                store.moshi.adapter(DeviceFlowConfig::class.java).fromJson(cachedJson)
            } catch (exception: JsonDataException) {
                Timber.e(exception, "Unable to deserialize malformed JSON string")
                null
            } catch (exception: IOException) {
                Timber.e(exception, "Exception deserializing JSON string")
                null
            }
        } else {
            try {
                store.moshi.adapter(DeviceFlowConfig::class.java).fromJson(rawJson)
            } catch (exception: JsonDataException) {
                Timber.e(exception, "Unable to deserialize malformed JSON string")
                null
            } catch (exception: IOException) {
                Timber.e(exception, "Exception deserializing JSON string")
                null
            }
        })!! // Rx takes no null: a config that can't be read fails the chain
    }

    override fun invoke(listener: AnalyticsListener) {
        // type 1 sends onAudioEnabled and type 2 sends onAudioAttributesChanged. Any other value,
        // such as 0 or 3, sends onAudioSinkError, so json must then be an Exception.
        when (type) {
            1 -> listener.onAudioEnabled(repository as AnalyticsListener.EventTime, json as DecoderCounters)
            2 -> listener.onAudioAttributesChanged(repository as AnalyticsListener.EventTime, json as AudioAttributes)
            else -> listener.onAudioSinkError(repository  as AnalyticsListener.EventTime, json as Exception)
        }
    }
}
