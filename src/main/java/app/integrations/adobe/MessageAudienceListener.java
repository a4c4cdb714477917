/*
 * Forwards an Adobe extension event by kind. Kind 0 goes to
 * CampaignExtension.processMessageInformation, and any other value goes to
 * IdentityExtension.processAudienceResponse. The stored extension must be of the type that kind
 * selects, otherwise the cast in hear throws ClassCastException.
 */
package app.integrations.adobe;

import com.adobe.marketing.mobile.Event;
import com.adobe.marketing.mobile.Extension;
import com.adobe.marketing.mobile.ExtensionEventListener;
import com.adobe.marketing.mobile.campaign.CampaignExtension;
import com.adobe.marketing.mobile.identity.IdentityExtension;

public final class MessageAudienceListener implements ExtensionEventListener {
    // Selects which extension handler receives the event.
    public final int kind;
    public final Extension extension;

    public MessageAudienceListener(Extension extension, int i) {
        this.kind = i;
        this.extension = extension;
    }

    @Override // com.adobe.marketing.mobile.ExtensionEventListener
    public final void hear(Event event) {
        switch (this.kind) {
            case 0:
                ((CampaignExtension) this.extension).processMessageInformation(event);
                return;
            default:
                ((IdentityExtension) this.extension).processAudienceResponse(event);
                return;
        }
    }
}
