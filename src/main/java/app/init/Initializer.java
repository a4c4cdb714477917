package app.init;

import android.content.Context;

import java.util.List;

/**
 * A component built from the app context after the classes from dependencies() exist.
 */
public interface Initializer<T> {
    T create(Context context);

    List<Class<? extends Initializer<?>>> dependencies();
}
