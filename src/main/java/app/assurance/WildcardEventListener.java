/*
 * Passes each Event it hears to one of two extension methods, picked by an int set at
 * construction. Selector 0 calls AssuranceExtension.handleWildcardEvent, and any other value calls
 * LifecycleExtension.handleLifecycleRequestEvent.
 */
package app.assurance;

import com.adobe.marketing.mobile.Event;
import com.adobe.marketing.mobile.Extension;
import com.adobe.marketing.mobile.ExtensionEventListener;
import com.adobe.marketing.mobile.assurance.AssuranceExtension;
import com.adobe.marketing.mobile.lifecycle.LifecycleExtension;

public final class WildcardEventListener implements ExtensionEventListener {
    public final int selector;
    public final Extension extension;

    public WildcardEventListener(final Extension extension, final int selector) {
        this.selector = selector;
        this.extension = extension;
    }

    @Override
    public final void hear(final Event event) {
        // The extension is cast on every hear call, so a selector that does not match the
        // extension's real type throws ClassCastException at dispatch time, not in the
        // constructor.
        switch (selector) {
            case 0:
                AssuranceExtension assuranceExtension = (AssuranceExtension) extension;
                assuranceExtension.handleWildcardEvent(event);
                break;
            default:
                LifecycleExtension lifecycleExtension = (LifecycleExtension) extension;
                lifecycleExtension.handleLifecycleRequestEvent(event);
                break;
        }
    }
}
