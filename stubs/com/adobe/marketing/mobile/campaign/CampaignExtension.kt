// Stand-in for Adobe's CampaignExtension (not served): records the events the app's listeners hand it.
package com.adobe.marketing.mobile.campaign

import com.adobe.marketing.mobile.Event
import com.adobe.marketing.mobile.Extension

class CampaignExtension : Extension() {
    fun handleLinkageFieldsEvent(event: Event) = record("handleLinkageFieldsEvent", event)
    fun processConfigurationResponse(event: Event) = record("processConfigurationResponse", event)
    fun processLifecycleUpdate(event: Event) = record("processLifecycleUpdate", event)
    fun processMessageInformation(event: Event) = record("processMessageInformation", event)
}
