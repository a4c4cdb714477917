/*
 * Lazily runs Initializer classes by reflection, running each one's dependencies first,
 * depth-first, and caches the result per class so later requests return it without creating it
 * again. All work is serialized on one static lock shared by every instance. A set passed down the
 * recursion records the classes still in progress, which is how dependency cycles are detected.
 */
package app.init;

import android.content.Context;
import android.os.Trace;

import androidx.startup.StartupException;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppInitializer {
    public static final Object lock;
    public static volatile AppInitializer instance;

    public final Context appContext;
    public final HashMap instances;
    public final HashSet pending;

    static {
        lock = new Object();
    }

    public AppInitializer(Context appContext) {
        this.appContext = appContext.getApplicationContext();
        this.pending = new HashSet();
        this.instances = new HashMap();
    }

    // Creates the initializer's component after its dependencies and caches the result;
    // states holds the classes currently being initialized to detect cycles.
    public final Object initialize(Class cls, HashSet states) {
        // Java monitors are reentrant, so the recursive calls for dependencies re-enter this lock
        // on the same thread without blocking.
        synchronized (lock) {
            boolean tracingEnabled = androidx.tracing.Trace.isEnabled();
            Object result;
            try {
                if (tracingEnabled) {
                    Trace.beginSection(cls.getSimpleName());
                }

                // Example: if A lists B and B lists A, initialize(A) adds A and recurses into B;
                // B's dependency A is already in states, so this throws, and the catch in each
                // enclosing frame wraps the exception in a StartupException.
                if (states.contains(cls)) {
                    String message = String.format("Cannot initialize %s. Cycle detected.", cls.getName());
                    throw new IllegalStateException(message);
                }

                if (!instances.containsKey(cls)) {
                    states.add(cls);
                    try {
                        // Requires a no-argument constructor the code can invoke; a failure here,
                        // in dependencies() or in create() is rethrown as a StartupException.
                        Constructor ctor = cls.getDeclaredConstructor();
                        Initializer initializer = (Initializer) ctor.newInstance();
                        List dependencies = initializer.dependencies();
                        if (!dependencies.isEmpty()) {
                            Iterator<Class> iterator = dependencies.iterator();
                            while (iterator.hasNext()) {
                                Class dep = iterator.next();
                                if (!instances.containsKey(dep)) {
                                    initialize(dep, states);
                                }
                            }
                        }
                        result = initializer.create(appContext);
                        states.remove(cls);
                        instances.put(cls, result);
                    } catch (Throwable cause) {
                        throw new StartupException(cause);
                    }
                } else {
                    result = instances.get(cls);
                }
            } finally {
                Trace.endSection();
            }
            return result;
        }
    }
}
