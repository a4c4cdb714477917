/*
 * Defers one of three static calls behind a Runnable, chosen by kind when run executes: kind 0
 * passes a Braze and an IValueCallback, kind 1 an audio event dispatcher and an Exception, and any
 * other kind a DownloadHelper and its Callback.
 */
package app.callbacks;

import com.braze.Braze;
import com.braze.events.IValueCallback;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.offline.DownloadHelper;

public final class DelegatingRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DelegatingRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // The casts below are the only type check, so a mismatched target or argument throws
        // ClassCastException when run executes, not when the object is built.
        switch (kind) {
            case 0:
                Braze.L((Braze) target, (IValueCallback) argument);
                return;
            case 1:
                AudioRendererEventListener.EventDispatcher.d((AudioRendererEventListener.EventDispatcher) target, (Exception) argument);
                return;
            default:
                DownloadHelper.g((DownloadHelper) target, (DownloadHelper.Callback) argument);
                return;
        }
    }
}
