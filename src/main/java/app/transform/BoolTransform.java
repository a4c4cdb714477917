/*
 * Coerces strings and numbers to Boolean for a transform registry, returning any other value,
 * including null, unchanged.
 */
package app.transform;

import registry.Transform;

public final class BoolTransform<T>
implements Transform {
    public static final BoolTransform INSTANCE = new BoolTransform();

    @Override
    public final Object transform(Object object) {
        if (object instanceof String) {
            // Boolean.parseBoolean ignores case, so "TRUE" gives true, while "yes" or "1" gives
            // false.
            object = Boolean.parseBoolean((String)object);
        } else if (object instanceof Number) {
            // only a number exactly equal to 1 counts as true
            object = ((Number)object).longValue() == 1L && ((Number)object).doubleValue() == 1.0;
        }
        return object;
    }
}
