/*
 * Coerces strings, numbers and booleans to Integer, returning any other value, or an unparseable
 * string, unchanged.
 */
package app.transform;

import registry.Transform;

public final class IntTransform<T>
implements Transform {
    public static final IntTransform INSTANCE = new IntTransform();

    @Override
    public final Object transform(Object object) {
        if (object instanceof String) {
            try {
                // Strings with a decimal point or outside int range, such as "2.5", fail to parse
                // and come back as the same string.
                object = Integer.parseInt((String)object);
            }
            catch (NumberFormatException numberFormatException) {}
        } else if (object instanceof Number) {
            // intValue truncates any fraction, so 2.9 gives 2.
            object = ((Number)object).intValue();
        } else if (object instanceof Boolean) {
            object = (Boolean)object != false ? 1 : 0;
        }
        return object;
    }
}
