/*
 * Defers a three-argument static call chosen by kind: kind 0 gives a Braze and two Strings, and
 * any other kind gives a DRM event dispatcher, its listener and an Exception.
 */
package app.callbacks;

import com.braze.Braze;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;

import java.io.Serializable;

public final class StringErrorRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;
    public final Serializable extra;

    /**
     * Kind is the last parameter here. Both String and Exception are Serializable, so the extra
     * field can serve either branch, and run casts it to the type that branch needs.
     */
    public StringErrorRunnable(Object target, Object argument, Serializable extra,
                               int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Braze.G((Braze) target, (String) argument, (String) extra);
                return;
            default:
                DrmSessionEventListener.EventDispatcher.e((DrmSessionEventListener.EventDispatcher) target, (DrmSessionEventListener) argument, (Exception) extra);
                return;
        }
    }
}
