/*
 * An RxJava Consumer that logs each received Throwable at debug level through Logger2. Any other
 * object fails the cast.
 */
package app.profile;

import logging.Logger2;
import io.reactivex.functions.Consumer;

public final class ErrorLogConsumer implements Consumer<Object> {
    @Override
    public final void accept(Object obj) {
        Throwable th = (Throwable) obj;
        Logger2.INSTANCE.debug(th);
    }
}
