package marketing

import app.analytics.AnalyticsTracker
import java.util.WeakHashMap

/** The app's marketing SDK: tracking plus the push token, personal data and campaign linkage. */
interface AnalyticsManager : AnalyticsTracker {
    fun collectPii(data: WeakHashMap<String, String>)
    fun setPushToken(token: String)
    fun setLinkageFields(data: WeakHashMap<String, String>)
    fun resetLinkageFields()
}
