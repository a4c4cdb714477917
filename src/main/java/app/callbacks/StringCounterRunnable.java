/*
 * Defers a two-argument static call chosen by kind: kind 0 gives a Braze and a String to Braze.c,
 * and any other kind gives an audio event dispatcher and DecoderCounters.
 */
package app.callbacks;

import com.braze.Braze;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;

public final class StringCounterRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public StringCounterRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Types are checked only by these casts, so a mismatched target or argument shows up only
        // when run executes.
        switch (kind) {
            case 0:
                Braze.c((Braze) target, (String) argument);
                return;
            default:
                AudioRendererEventListener.EventDispatcher.b((AudioRendererEventListener.EventDispatcher) target, (DecoderCounters) argument);
                return;
        }
    }
}
