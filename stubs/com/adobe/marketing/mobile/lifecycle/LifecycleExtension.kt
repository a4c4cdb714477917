// Stand-in for Adobe's LifecycleExtension (not served): records the events the app's listeners hand it.
package com.adobe.marketing.mobile.lifecycle

import com.adobe.marketing.mobile.Event
import com.adobe.marketing.mobile.Extension

class LifecycleExtension : Extension() {
    fun handleLifecycleRequestEvent(event: Event) = record("handleLifecycleRequestEvent", event)
    fun updateLastKnownTimestamp(event: Event) = record("updateLastKnownTimestamp", event)
}
