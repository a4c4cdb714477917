package app.playback

import app.actions.ActionButton
import app.cast.CastCustomData
import app.cast.CastDeviceData
import app.functions.TickSourceFunction
import app.session.Credentials
import au.com.velsarex.network.model.PersonalisedAdsInfo
import au.com.velsarex.network.model.deviceflow.DeviceFlowConfig
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.exoplayer2.util.ListenerSet
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation
import java.util.concurrent.TimeUnit

/**
 * first and second are cast according to variant, so callers must pass the types that variant
 * expects. execute ignores variant.
 */
internal class TaggedCallback(val variant: Int, val first: Any, val second: Any) :
    io.reactivex.rxjava3.functions.Function<Any, Any>, SynchronizationGuard.CriticalSection<Any>, ListenerSet.Event<AnalyticsListener> {

    override fun apply(obj: Any): Any {
        when (this.variant) {
            0 -> {
                val actionButton = this.first as ActionButton
                val controller = this.second as CastPlaybackController
                // Expects the pair built by FunctionAdapter's two-argument apply.
                val (credentials, adsInfo) = obj as Pair<Credentials, PersonalisedAdsInfo>
                val accessToken = credentials.accessToken
                val userPreferenceRepository = controller.userPreferenceRepository
                val deviceInfo = controller.deviceInfo
                return JSONObjectInstrumentation.toString(
                    CastCustomData(
                        action = actionButton.action,
                        accessToken = accessToken,
                        subProfileToken = userPreferenceRepository.prefs.getString("sub_profile_token", null),
                        userId = userPreferenceRepository.getUserId(),
                        profileId = userPreferenceRepository.getCurrentProfileId(),
                        installId = userPreferenceRepository.installId,
                        device = CastDeviceData(deviceInfo.deviceName, userPreferenceRepository.installId),
                        ifa = adsInfo.ifa,
                        ifaType = adsInfo.ifaType,
                        isLimitAdTrackingEnabled = adsInfo.isLimitAdTrackingEnabled,
                        disablePersonalisedAds = false
                    ).toJson()
                )
            }

            else -> {
                val deviceFlowManager = this.first as DeviceFlowManager
                val getDeviceFlowConfig = this.second as io.reactivex.rxjava3.core.Single<*>
                val config = obj as DeviceFlowConfig
                val a = config.pollInterval

                // pollInterval is taken as seconds and passed as both time arguments, running on
                // the computation scheduler.
                val pairingPoll = io.reactivex.rxjava3.core.Observable.h(a, a, TimeUnit.SECONDS, deviceFlowManager.schedulers.computation())
                    .p(TickSourceFunction(getDeviceFlowConfig, 2))

                return gf.b_2(
                    io.reactivex.rxjava3.core.Observable.g(
                        io.reactivex.rxjava3.core.Observable.j(config),
                        pairingPoll
                    ),
                    ue.e_2.a,
                    2
                )
            }
        }
    }

    override fun execute(): Any {
        return Uploader.g(this.first as Uploader, this.second as Iterable<PersistedEvent>)
    }

    override fun invoke(obj: AnalyticsListener) {
        when (this.variant) {
            // Variant 3 expects an Exception as second; all other variants expect DecoderCounters.
            3 -> DefaultAnalyticsCollector.Q(
                this.first as AnalyticsListener.EventTime,
                this.second as Exception,
                obj
            )

            else -> DefaultAnalyticsCollector.a0(
                this.first as AnalyticsListener.EventTime,
                this.second as DecoderCounters,
                obj
            )
        }
    }
}
