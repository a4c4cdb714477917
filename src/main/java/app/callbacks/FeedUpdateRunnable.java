/*
 * Carries a target and two arguments into one of two static calls: kind 0 passes a Braze and two
 * Strings, and any other kind passes a BrazeXamarinFormsFeedFragment, a FeedUpdatedEvent and a
 * ListView.
 */
package app.callbacks;

import android.widget.ListView;

import com.braze.Braze;
import com.braze.events.FeedUpdatedEvent;
import com.braze.ui.BrazeXamarinFormsFeedFragment;

public final class FeedUpdateRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;

    public FeedUpdateRunnable(Object target, int kind, Object first, Object second) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Braze.p((Braze) this.target, (String) first, (String) second);
                return;
            default:
                BrazeXamarinFormsFeedFragment fragment = (BrazeXamarinFormsFeedFragment) target;
                FeedUpdatedEvent event = (FeedUpdatedEvent) first;
                // The argument order differs from the field order. The ListView held in second
                // goes first and the fragment held in target goes last.
                BrazeXamarinFormsFeedFragment.a((ListView) second, event, fragment);
                return;
        }
    }
}
