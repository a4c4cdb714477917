/*
 * URL-encodes string values through UrlUtils and returns every other value, including null,
 * unchanged.
 */
package app.transform;

import registry.Transform;
import util.UrlUtils;

public final class UrlEncodeTransform<T>
implements Transform {
    public static final UrlEncodeTransform INSTANCE = new UrlEncodeTransform();

    @Override
    public final Object transform(Object object) {
        if (object instanceof String) {
            return UrlUtils.urlEncode((String)object);
        }
        return object;
    }
}
