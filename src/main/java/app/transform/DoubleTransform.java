/*
 * Coerces strings, numbers and booleans to Double, returning any other value, or a string that
 * fails to parse, unchanged.
 */
package app.transform;

import registry.Transform;

public final class DoubleTransform<T>
implements Transform {
    public static final DoubleTransform INSTANCE = new DoubleTransform();

    @Override
    public final Object transform(Object object) {
        if (object instanceof String) {
            try {
                // If parsing fails, the original string is returned as is: "abc" stays "abc",
                // while "2.5" becomes 2.5.
                object = Double.parseDouble((String)object);
            }
            catch (NumberFormatException numberFormatException) {}
        } else if (object instanceof Number) {
            object = ((Number)object).doubleValue();
        } else if (object instanceof Boolean) {
            // true maps to 1.0 and false to 0.0.
            object = (Boolean)object != false ? Double.valueOf(1.0) : Double.valueOf(0.0);
        }
        return object;
    }
}
