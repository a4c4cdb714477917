package app.callbacks;

import app.core.t1_2;

import com.braze.Braze;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;

/**
 * Kind 0 passes an Braze and a t1_2, and any other kind passes an audio dispatcher and
 * DecoderCounters. Wrong types fail at run with ClassCastException.
 */
public final class CounterRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public CounterRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Braze.s((Braze) target, (t1_2) argument);
                return;
            default:
                AudioRendererEventListener.EventDispatcher.j((AudioRendererEventListener.EventDispatcher) target, (DecoderCounters) argument);
                return;
        }
    }
}
