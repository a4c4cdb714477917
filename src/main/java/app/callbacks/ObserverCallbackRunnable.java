package app.callbacks;

import com.braze.Braze;
import com.google.android.exoplayer2.util.NetworkTypeObserver;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

/**
 * Kind 0 takes an Braze and a String, and kind 1 a NetworkTypeObserver and its listener. Any
 * other kind expects a video dispatcher and an Exception.
 */
public final class ObserverCallbackRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ObserverCallbackRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Braze.h((Braze) target, (String) argument);
                return;
            case 1:
                NetworkTypeObserver.a((NetworkTypeObserver) target, (NetworkTypeObserver.Listener) argument);
                return;
            default:
                VideoRendererEventListener.EventDispatcher.c((VideoRendererEventListener.EventDispatcher) target, (Exception) argument);
                return;
        }
    }
}
