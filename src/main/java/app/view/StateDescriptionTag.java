/*
 * Accessibility state description as a CharSequence view property, read and written through the
 * ViewCompatApi30 helpers. Change is decided by TextUtils.equals, so null equals null and equal
 * text with different styling counts as unchanged.
 */
package app.view;

import android.text.TextUtils;
import android.view.View;

import androidx.core.R;

public final class StateDescriptionTag extends ViewAccessibility.ViewProperty<CharSequence> {
    @Override
    public boolean valuesDiffer(CharSequence a, CharSequence b) {
        return !TextUtils.equals(a, b);
    }

    @Override
    public CharSequence getValue(View view) {
        return ViewAccessibility.ViewCompatApi30.getStateDescription(view);
    }

    @Override
    public void setValue(View view, CharSequence value) {
        ViewAccessibility.ViewCompatApi30.setStateDescription(view, value);
    }

    /**
     * Unlike HeadingTag, the value class comes from the caller.
     */
    public StateDescriptionTag(Class type) {
        super(R.id.tag_state_description, type, 64, 30);
    }
}
