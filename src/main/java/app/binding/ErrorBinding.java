/*
 * Wraps a single full-screen error widget in a final field for direct access.
 */
package app.binding;

import au.com.velsarex.common.carousel.widget.FullScreenError;

public final class ErrorBinding {
    public final FullScreenError fullScreenError;

    public ErrorBinding(FullScreenError fullScreenError) {
        this.fullScreenError = fullScreenError;
    }
}
