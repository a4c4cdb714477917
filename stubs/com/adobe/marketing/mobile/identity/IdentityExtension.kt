// Stand-in for Adobe's IdentityExtension (not served): records the events the app's listeners hand it.
package com.adobe.marketing.mobile.identity

import com.adobe.marketing.mobile.Event
import com.adobe.marketing.mobile.Extension

class IdentityExtension : Extension() {
    fun handleAnalyticsResponseIdentity(event: Event) = record("handleAnalyticsResponseIdentity", event)
    fun handleConfiguration(event: Event) = record("handleConfiguration", event)
    fun handleIdentityRequestReset(event: Event) = record("handleIdentityRequestReset", event)
    fun handleIdentityResponseIdentityForSharedState(event: Event) = record("handleIdentityResponseIdentityForSharedState", event)
    fun processAudienceResponse(event: Event) = record("processAudienceResponse", event)
}
