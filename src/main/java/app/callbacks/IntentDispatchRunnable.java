package app.callbacks;

import android.content.Intent;

import com.braze.Braze;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;

/**
 * Kind 0 expects an Braze target and an Intent argument. Any other kind expects a DRM event
 * dispatcher and listener, checked only by the casts in run.
 */
public final class IntentDispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public IntentDispatchRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Braze.j((Braze) target, (Intent) argument);
                return;
            default:
                DrmSessionEventListener.EventDispatcher.b((DrmSessionEventListener.EventDispatcher) target, (DrmSessionEventListener) argument);
                return;
        }
    }
}
