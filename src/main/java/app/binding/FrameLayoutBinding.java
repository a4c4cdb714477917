/*
 * Wraps one frame layout in a final field.
 */
package app.binding;

import android.widget.FrameLayout;

public final class FrameLayoutBinding {
    public final FrameLayout frameLayout;

    public FrameLayoutBinding(FrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }
}
