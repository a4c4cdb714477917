// Stands in for androidx.core.view.ViewCompat's package-private accessibility view properties
// (AccessibilityViewProperty and the Api28Impl/Api30Impl helpers), which the optimised build
// inlined into the app and which have no public counterpart. The work goes to ViewCompat.
package app.view;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class ViewAccessibility {
    private ViewAccessibility() {}

    /**
     * Unlike androidx's AccessibilityViewProperty, which below minSdk keeps the value as a view
     * tag under tagKey and sends a contentChangeType accessibility event, this stub only stores
     * these values and leaves getting and setting entirely to subclasses.
     */
    public abstract static class ViewProperty<T> {
        public final int tagKey;
        public final Class<T> type;
        public final int contentChangeType;
        public final int minSdk;

        public ViewProperty(int tagKey, Class<T> type, int contentChangeType, int minSdk) {
            this.tagKey = tagKey;
            this.type = type;
            this.contentChangeType = contentChangeType;
            this.minSdk = minSdk;
        }

        public abstract void setValue(View view, T value);

        public abstract T getValue(View view);

        public boolean valuesDiffer(T a, T b) {
            return !valuesEqual(a, b);
        }

        public static boolean valuesEqual(Object a, Object b) {
            return a == null ? b == null : a.equals(b);
        }
    }

    public static final class ViewCompatApi28 {
        private ViewCompatApi28() {}

        public static void setHeading(View view, Boolean value) {
            ViewCompat.setAccessibilityHeading(view, Boolean.TRUE.equals(value));
        }

        public static Boolean isAccessibilityHeading(View view) {
            return ViewCompat.isAccessibilityHeading(view);
        }

        public static CharSequence getPaneTitle(View view) {
            return ViewCompat.getAccessibilityPaneTitle(view);
        }

        public static void setPaneTitle(View view, CharSequence value) {
            ViewCompat.setAccessibilityPaneTitle(view, value);
        }
    }

    public static final class ViewCompatApi30 {
        private ViewCompatApi30() {}

        public static CharSequence getStateDescription(View view) {
            return ViewCompat.getStateDescription(view);
        }

        public static void setStateDescription(View view, CharSequence value) {
            ViewCompat.setStateDescription(view, value);
        }
    }
}
