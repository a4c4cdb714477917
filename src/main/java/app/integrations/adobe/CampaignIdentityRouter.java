/*
 * Routes Adobe extension events to one of three handlers chosen by kind. Kind 0 goes to
 * CampaignExtension linkage fields, kind 1 goes to IdentityExtension reset requests, and any other
 * value goes to MessagingExtension wildcard events.
 */
package app.integrations.adobe;

import com.adobe.marketing.mobile.Event;
import com.adobe.marketing.mobile.Extension;
import com.adobe.marketing.mobile.ExtensionEventListener;
import com.adobe.marketing.mobile.campaign.CampaignExtension;
import com.adobe.marketing.mobile.identity.IdentityExtension;
import com.adobe.marketing.mobile.messaging.internal.MessagingExtension;

import java.util.concurrent.ExecutionException;

public final class CampaignIdentityRouter implements ExtensionEventListener {
    // Selects which extension handler receives the event.
    public final int kind;
    public final Extension extension;

    public CampaignIdentityRouter(Extension extension, int i) {
        this.kind = i;
        this.extension = extension;
    }

    @Override // com.adobe.marketing.mobile.ExtensionEventListener
    public final void hear(Event event) throws InterruptedException, ExecutionException {
        switch (this.kind) {
            case 0:
                ((CampaignExtension) this.extension).handleLinkageFieldsEvent(event);
                return;
            case 1:
                ((IdentityExtension) this.extension).handleIdentityRequestReset(event);
                return;
            default:
                ((MessagingExtension) this.extension).handleWildcardEvents(event);
                return;
        }
    }
}
