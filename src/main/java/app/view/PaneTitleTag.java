/*
 * Accessibility pane title as a CharSequence view property, read and written through the
 * ViewCompatApi28 helpers.
 */
package app.view;

import android.text.TextUtils;
import android.view.View;

import androidx.core.R;

public final class PaneTitleTag extends ViewAccessibility.ViewProperty<CharSequence> {
    /**
     * TextUtils.equals treats two nulls as equal and compares characters only, so equal text with
     * different styling counts as unchanged.
     */
    @Override
    public boolean valuesDiffer(CharSequence a, CharSequence b) {
        return !TextUtils.equals(a, b);
    }

    @Override
    public CharSequence getValue(View view) {
        return ViewAccessibility.ViewCompatApi28.getPaneTitle(view);
    }

    @Override
    public void setValue(View view, CharSequence value) {
        ViewAccessibility.ViewCompatApi28.setPaneTitle(view, value);
    }

    public PaneTitleTag(Class type) {
        super(R.id.tag_accessibility_pane_title, type, 8, 28);
    }
}
