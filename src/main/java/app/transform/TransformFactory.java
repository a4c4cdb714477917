/*
 * Singleton that builds a registry holding five named transforms: "urlenc" for URL encoding, and
 * "int", "string", "double" and "bool" for type coercion. Each call to createTransforming creates
 * a fresh TransformRegistry, fills it through the two private helpers, and returns it as a
 * Transforming.
 */
package app.transform;

import registry.TransformRegistry;
import registry.Transforming;

public final class TransformFactory {
    public static final TransformFactory INSTANCE = new TransformFactory();

    /**
     * The private constructor leaves INSTANCE as the only instance.
     */
    private TransformFactory() {}

    private final void addConsequenceTransform(TransformRegistry transformRegistry) {
        transformRegistry.register("urlenc", UrlEncodeTransform.INSTANCE);
    }

    private final void addTypeTransform(TransformRegistry transformRegistry) {
        transformRegistry.register("int", IntTransform.INSTANCE);
        transformRegistry.register("string", StringTransform.INSTANCE);
        transformRegistry.register("double", DoubleTransform.INSTANCE);
        transformRegistry.register("bool", BoolTransform.INSTANCE);
    }

    public final Transforming createTransforming() {
        TransformRegistry transformRegistry = new TransformRegistry();
        this.addConsequenceTransform(transformRegistry);
        this.addTypeTransform(transformRegistry);
        return transformRegistry;
    }
}
