/*
 * Runs one of two background jobs chosen by kind: kind 0 resolves the advertising ID, hands it to
 * the manager and MobileCore, then tracks a launch action with global, event and user data; any
 * other kind returns the Firebase installation-ID task from target without waiting for it.
 */
package app.analytics

import android.util.Log
import events.AnalyticsEvent
import au.com.velsarex.adobeanalytics.AdobeAnalyticsManagerImpl
import au.com.velsarex.ares.R
import com.adobe.marketing.mobile.MobileCore
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.installations.FirebaseInstallations
import java.util.concurrent.Callable

class AnalyticsTask(val target: Any, val kind: Int) : Callable<Any?> {
    override fun call(): Any? {
        when (kind) {
            0 -> {
                val manager = target as AdobeAnalyticsManagerImpl
                try {
                    // getAdvertisingIdInfo blocks, which is why callers run this on an IO thread;
                    // a null id becomes an empty string.
                    val advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(manager.application).id ?: ""
                    manager.advertisingId = advertisingId
                    MobileCore.setAdvertisingIdentifier(advertisingId)
                } catch (e: Exception) {
                    // A failure here is only logged: advertisingId keeps whatever value the
                    // manager already held, and the launch event is still tracked.
                    Log.e("AdobeAnalytics", "${e.message}")
                }

                val event = AnalyticsEvent.LAUNCH

                //create our app specific event data
                val analyticsData: MutableMap<String, String> = mutableMapOf()
                //global data that applies to all events
                analyticsData["data.global.company"] = manager.application.getString(R.string.analytics_global_object_company)
                analyticsData["data.global.brand"] = manager.brand
                analyticsData["data.global.device"] = manager.device
                //populate our event data
                analyticsData["data.event.name"] = event.name
                analyticsData["data.event.section"] = event.section
                analyticsData["data.event.category"] = event.category
                analyticsData["data.user.MCID"] = manager.marketingCloudId
                //ADVERTISING ID
                analyticsData["data.user.advertisingID"] = manager.advertisingId
                manager.trackAction(event.name, analyticsData)
                // Unit only signals completion; kind 0 hands no data back to its caller.
                return Unit
            }
            else -> return (target as FirebaseInstallations).id
        }
    }
}
