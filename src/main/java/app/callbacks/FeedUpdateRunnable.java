package app.callbacks;

import android.widget.ListView;

import com.appboy.Appboy;
import com.appboy.events.FeedUpdatedEvent;
import com.appboy.ui.AppboyXamarinFormsFeedFragment;

public final class FeedUpdateRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;

    /**
     * Target comes before kind here, unlike the two-argument runnables, so callers must keep this
     * order.
     */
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
                Appboy.p((Appboy) this.target, (String) first, (String) second);
                return;
            default:
                // For any kind but 0, first must be the FeedUpdatedEvent and second the ListView,
                // even though the static call takes the ListView first.
                AppboyXamarinFormsFeedFragment fragment = (AppboyXamarinFormsFeedFragment) target;
                FeedUpdatedEvent event = (FeedUpdatedEvent) first;
                AppboyXamarinFormsFeedFragment.a((ListView) second, event, fragment);
                return;
        }
    }
}
