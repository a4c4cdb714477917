/*
 * Adds PII collection, push token registration and Campaign linkage fields to the shared Adobe
 * tracking base. collectPii writes fixed keys, including the current marketingCloudId, into the
 * caller's map before passing it to MobileCore, so any values the caller stored under those keys
 * are overwritten.
 */
package au.com.velsarex.adobeanalytics.ares

import android.app.Application
import androidx.lifecycle.LifecycleObserver
import au.com.velsarex.adobeanalytics.AdobeAnalyticsManagerImpl
import com.adobe.marketing.mobile.Campaign
import com.adobe.marketing.mobile.MobileCore
import java.util.WeakHashMap
import marketing.AnalyticsManager

class AresAdobeAnalyticsManagerImpl constructor(application: Application) : AdobeAnalyticsManagerImpl(application), AnalyticsManager, LifecycleObserver {

    override fun collectPii(data: WeakHashMap<String, String>) {
        data["userKey"] = "man"
        data["marketingCloudId"] = marketingCloudId
        data["action"] = "collectPII"
        data["pushPlatform"] = "fcm"
        data["brand"] = "ExampleBrand"

        MobileCore.collectPii(data)
    }

    override fun setPushToken(token: String) {
        MobileCore.setPushIdentifier(token)
    }

    override fun trackAction(eventName: String, data: Map<String, String>) {
        super.trackAction(eventName, data)
    }

    override fun setLinkageFields(data: WeakHashMap<String, String>) {
        Campaign.setLinkageFields(data)
    }

    override fun resetLinkageFields() {
        Campaign.resetLinkageFields()
    }

}
