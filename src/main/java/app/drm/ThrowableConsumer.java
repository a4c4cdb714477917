package app.drm;

import ye.d_2;

public final class ThrowableConsumer implements d_2 {
    @Override
    public final void accept(Object obj) {
        // The cast throws ClassCastException for non-Throwable arguments; null passes through.
        Throwable throwable = (Throwable) obj;
    }
}
