/*
 * Packs a target and three arguments for a later static call: kind 0 hands a Braze and three
 * Strings to Braze.C, and any other kind hands a DefaultScheduler, a TransportContext, a
 * TransportScheduleCallback and an EventInternal to DefaultScheduler.a.
 */
package app.callbacks;

import com.braze.Braze;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;

public final class ScheduleRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;
    public final Object third;

    public ScheduleRunnable(int kind, Object target, Object first, Object second,
                            Object third) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Braze.C((Braze) target, (String) first, (String) second, (String) third);
                return;
            default:
                // Fields are passed in constructor order, so first must be the context, second the
                // callback and third the event. A swapped pair throws ClassCastException here.
                DefaultScheduler.a((DefaultScheduler) target, (TransportContext) first,
                        (TransportScheduleCallback) second, (EventInternal) third);
                return;
        }
    }
}
