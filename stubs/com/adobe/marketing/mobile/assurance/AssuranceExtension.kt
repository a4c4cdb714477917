// Stand-in for Adobe's AssuranceExtension (not served): records the events the app's listeners hand it.
package com.adobe.marketing.mobile.assurance

import com.adobe.marketing.mobile.Event
import com.adobe.marketing.mobile.Extension

class AssuranceExtension : Extension() {
    fun handleAssuranceRequestContent(event: Event) = record("handleAssuranceRequestContent", event)
    fun handleWildcardEvent(event: Event) = record("handleWildcardEvent", event)
}
