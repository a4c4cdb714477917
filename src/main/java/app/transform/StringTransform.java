/*
 * Converts any value to its toString text, with null mapping to null.
 */
package app.transform;

import registry.Transform;

public final class StringTransform<T>
implements Transform {
    public static final StringTransform INSTANCE = new StringTransform();

    @Override
    public final Object transform(Object object) {
        // Starting at null keeps null input null rather than turning it into the text "null".
        String string = null;
        if (object != null) {
            string = object.toString();
        }
        return string;
    }
}
