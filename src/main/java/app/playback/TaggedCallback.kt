/*
 * Acts, by variant, as an RxJava function, a datatransport critical section and an ExoPlayer
 * listener event. As a function, variant 0 builds the cast custom data JSON string from a
 * credentials and ads-info pair plus stored profile state. Any other variant turns a device-flow
 * config into a stream that emits it and then keeps refetching it. The critical section invokes a
 * private Uploader method by reflection. The listener event reports a codec error or a disabled
 * video.
 */
package app.playback

import app.actions.ActionButton
import app.cast.CastCustomData
import app.cast.Device
import app.playback.ProfileConfigStore as DeviceFlowManager
import io.reactivex.rxjava3.schedulers.Schedulers
import app.session.Credentials
import au.com.velsarex.network.model.PersonalisedAdsInfo
import au.com.velsarex.network.model.deviceflow.DeviceFlowConfig
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.exoplayer2.util.ListenerSet
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation
import java.util.concurrent.TimeUnit

internal class TaggedCallback(val variant: Int, val first: Any, val second: Any) :
    io.reactivex.rxjava3.functions.Function<Any, Any>, SynchronizationGuard.CriticalSection<Any>, ListenerSet.Event<AnalyticsListener> {

    override fun apply(obj: Any): Any {
        when (this.variant) {
            0 -> {
                val actionButton = this.first as ActionButton
                val controller = this.second as CastPlaybackController
                // Expects the Pair that FunctionAdapter's two-argument apply builds; any other
                // input fails the cast.
                val (credentials, adsInfo) = obj as Pair<Credentials, PersonalisedAdsInfo>
                val accessToken = credentials.accessToken
                val userPreferenceRepository = controller.userPreferenceRepository
                val deviceInfo = controller.deviceInfo
                // The sub-profile token is read by its literal key and is null when absent.
                // sessionId and the device entry both use the install id, which its first read may
                // create and store.
                return JSONObjectInstrumentation.toString(
                    CastCustomData(
                        actionType = actionButton.buttonAction,
                        auth0Jwt = accessToken,
                        vimondJwt = userPreferenceRepository.prefs.getString("sub_profile_token", null),
                        martianId = userPreferenceRepository.getUserId(),
                        profileId = userPreferenceRepository.getCurrentProfileId(),
                        sessionId = userPreferenceRepository.installId,
                        device = Device(deviceInfo.model, userPreferenceRepository.installId),
                        ifa = adsInfo.ifa,
                        ifaType = adsInfo.ifaType,
                        hasAdsPersonalisationOptOut = adsInfo.isLimitAdTrackingEnabled,
                        forceAds = false
                    ).toJsonObject()
                )
            }

            else -> {
                val deviceFlowManager = this.first as DeviceFlowManager
                val getDeviceFlowConfig = this.second as io.reactivex.rxjava3.core.Single<Any>
                val config = obj as DeviceFlowConfig
                // A null pollInterval becomes 0 seconds. With 5, the first refetch comes 5 seconds
                // after subscription and then every 5 seconds.
                val a = (config.pollInterval ?: 0).toLong()

                val pairingPoll = io.reactivex.rxjava3.core.Observable.interval(a, a, TimeUnit.SECONDS, Schedulers.computation())
                    .flatMapSingle { getDeviceFlowConfig }

                // The given config is emitted at once, before the first tick. The stream never
                // completes by itself, so the caller must dispose it.
                return io.reactivex.rxjava3.core.Observable.concat(
                    io.reactivex.rxjava3.core.Observable.just(config),
                    pairingPoll
                )
            }
        }
    }

    /**
     * The method is looked up by name and Iterable parameter, made accessible and invoked on the
     * Uploader with the events; a null return becomes Unit. If the method is not found,
     * getDeclaredMethod throws NoSuchMethodException.
     */
    override fun execute(): Any {
        // The uploader's own critical section (its private lambda recording the events' failure),
        // which no public member reaches.
        return Uploader::class.java.getDeclaredMethod("lambda\$logAndUpdateState\$5", Iterable::class.java)
            .apply { isAccessible = true }
            .invoke(this.first as Uploader, this.second as Iterable<PersistedEvent>) ?: Unit
    }

    /**
     * first and second are cast only when the event is dispatched, so a variant whose stored
     * values don't match these types fails then with ClassCastException.
     */
    override fun invoke(obj: AnalyticsListener) {
        when (this.variant) {
            3 -> obj.onVideoCodecError(
                this.first as AnalyticsListener.EventTime,
                this.second as Exception
            )

            else -> obj.onVideoDisabled(
                this.first as AnalyticsListener.EventTime,
                this.second as DecoderCounters
            )
        }
    }
}
