/*
 * RxJava consumer whose integer mode selects how an incoming error is handled: mode 0 drops it
 * silently, while every other mode logs it through Timber with a fixed message.
 */
package app.media2;

import io.reactivex.rxjava3.functions.Consumer;
import timber.log.Timber;

public final class ErrorLogConsumer
implements Consumer {
    public final int mode;

    public ErrorLogConsumer(int mode) {
        this.mode = mode;
    }

    @Override
    public final void accept(Object object) {
        switch (this.mode) {
            default: {
                // The cast is unchecked, so a non-Throwable argument throws ClassCastException.
                Throwable throwable = (Throwable)object;
                Object[] objectArray = new Object[0];
                Timber.e(throwable, "Error onHoldTouch", objectArray);
                return;
            }
            case 0:
        }
        // mode 0 ignores the error
        Throwable throwable = (Throwable)object;
    }
}
