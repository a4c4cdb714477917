/*
 * Stores the received cloud ID on the activity as its marketing visitor ID, then handles the
 * activity's current intent again on the UI thread.
 */
package app.deeplink

import au.com.velsarex.deeplink.DeepLinkActivity
import com.adobe.marketing.mobile.AdobeCallback

class CloudIdCallback(private val activity: DeepLinkActivity) : AdobeCallback<String> {

    override fun call(cloudId: String) {
        activity.marketingVisitorId = cloudId
        activity.runOnUiThread { activity.handleIntent(activity.intent) }
    }
}
