/*
 * Accessibility heading flag as a view property. Reads and writes go through the ViewCompatApi28
 * helpers, and two values count as changed only when ViewProperty.valuesEqual reports them
 * unequal.
 */
package app.view;

import android.view.View;

import androidx.core.R;

public final class HeadingTag extends ViewAccessibility.ViewProperty<Boolean> {
    public HeadingTag() {
        super(R.id.tag_accessibility_heading, Boolean.class, 0, 28);
    }

    @Override
    public void setValue(View view, Boolean value) {
        ViewAccessibility.ViewCompatApi28.setHeading(view, value);
    }

    @Override
    public Boolean getValue(View view) {
        return ViewAccessibility.ViewCompatApi28.isAccessibilityHeading(view);
    }

    @Override
    public boolean valuesDiffer(Boolean a, Boolean b) {
        return !ViewAccessibility.ViewProperty.valuesEqual(a, b);
    }
}
