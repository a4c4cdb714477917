package app.media2;

import logging.Logger2;
import reactive.Consumer2;

public final class ErrorLogConsumer
implements Consumer2 {
    public final int mode;

    public ErrorLogConsumer(int mode) {
        this.mode = mode;
    }

    @Override
    public final void accept(Object object) {
        // Any mode other than 0 logs the error. The value must be a Throwable, or the cast throws.
        switch (this.mode) {
            default: {
                Throwable throwable = (Throwable)object;
                Object[] objectArray = new Object[0];
                Logger2.logger.e(throwable, "Error onHoldTouch", objectArray);
                return;
            }
            case 0:
        }
        // mode 0 ignores the error
        Throwable throwable = (Throwable)object;
    }
}
