/*
 * Routes an Adobe extension event to one of two handlers chosen by kind. Kind 0 sends it to
 * CampaignExtension's linkage-fields handler, and any other kind sends it to IdentityExtension's
 * shared-state identity handler. The stored extension must be of the type that kind selects, or
 * the cast in hear throws ClassCastException.
 */
package app.integrations.adobe;

import com.adobe.marketing.mobile.Event;
import com.adobe.marketing.mobile.Extension;
import com.adobe.marketing.mobile.ExtensionEventListener;
import com.adobe.marketing.mobile.campaign.CampaignExtension;
import com.adobe.marketing.mobile.identity.IdentityExtension;

public final class CampaignIdentityListener implements ExtensionEventListener {
    // Selects which extension handler receives the event.
    public final int kind;
    public final Extension extension;

    public CampaignIdentityListener(Extension extension, int i) {
        this.kind = i;
        this.extension = extension;
    }

    @Override // com.adobe.marketing.mobile.ExtensionEventListener
    public final void hear(Event event) {
        // Kind is fixed at construction, so an instance always uses the same branch; kind 2, for
        // example, takes the default branch.
        switch (this.kind) {
            case 0:
                ((CampaignExtension) this.extension).handleLinkageFieldsEvent(event);
                return;
            default:
                ((IdentityExtension) this.extension).handleIdentityResponseIdentityForSharedState(event);
                return;
        }
    }
}
