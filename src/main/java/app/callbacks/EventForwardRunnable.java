/*
 * Holds a target and one argument and, when run, forwards them to one of four static calls chosen
 * by kind: 0 a Braze with an Intent, 1 a DRM event dispatcher with its listener, 2 a
 * ServerSideAdInsertionMediaSource with an ImmutableMap, and any other kind a video event
 * dispatcher with DecoderCounters.
 */
package app.callbacks;

import android.content.Intent;

import com.braze.Braze;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.ads.ServerSideAdInsertionMediaSource;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.common.collect.ImmutableMap;

public final class EventForwardRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public EventForwardRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Only 0, 1 and 2 are matched exactly. Every other value, negative ones included, falls
        // through to the video dispatcher branch.
        switch (kind) {
            case 0:
                Braze.t((Braze) target, (Intent) argument);
                return;
            case 1:
                DrmSessionEventListener.EventDispatcher.d((DrmSessionEventListener.EventDispatcher) target, (DrmSessionEventListener) argument);
                return;
            case 2:
                ServerSideAdInsertionMediaSource.a((ServerSideAdInsertionMediaSource) target, (ImmutableMap) argument);
                return;
            default:
                VideoRendererEventListener.EventDispatcher.a((VideoRendererEventListener.EventDispatcher) target, (DecoderCounters) argument);
                return;
        }
    }
}
