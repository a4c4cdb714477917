/*
 * Casts each received object to Throwable and ignores it; a non-Throwable argument throws
 * ClassCastException.
 */
package app.drm;

import io.reactivex.rxjava3.functions.Consumer;

public final class ThrowableConsumer implements Consumer {
    @Override
    public final void accept(Object obj) {
        Throwable throwable = (Throwable) obj;
    }
}
