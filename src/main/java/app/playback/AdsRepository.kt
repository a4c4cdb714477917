package app.playback

import android.content.Context
import app.api.PlayApi
import au.com.velsarex.network.model.PersonalisedAdsInfo
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import io.reactivex.rxjava3.core.Single
import scheduler.SchedulerProvider

/**
 * The device's advertising identity that play requests and ad calls carry.
 */
class AdsRepository(
    val context: Context,
    val playApi: PlayApi,
    val schedulers: SchedulerProvider,
) {
    /**
     * Reads the advertising id on subscription; a user who limited ad tracking gets no id.
     */
    fun fetchPersonalisedAdsInfo(): Single<PersonalisedAdsInfo> =
        Single.fromCallable {
            val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
            if (info.isLimitAdTrackingEnabled) {
                PersonalisedAdsInfo(isLimitAdTrackingEnabled = true)
            } else {
                PersonalisedAdsInfo(ifa = info.id, ifaType = "aaid", isLimitAdTrackingEnabled = false)
            }
        }
}
