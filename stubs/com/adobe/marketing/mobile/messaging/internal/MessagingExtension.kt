// Stand-in for Adobe's MessagingExtension (not served): records the events the app's listeners hand it.
package com.adobe.marketing.mobile.messaging.internal

import com.adobe.marketing.mobile.Event
import com.adobe.marketing.mobile.Extension

class MessagingExtension : Extension() {
    fun handleWildcardEvents(event: Event) = record("handleWildcardEvents", event)
}
