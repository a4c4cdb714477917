package app.callbacks;

import android.app.Activity;

import com.braze.Braze;

/**
 * Kind 0 picks the first call and every other value picks the second. Both get the same Braze and
 * Activity.
 */
public final class AppboyDisplayRunnable implements Runnable {
    public final int kind;
    public final Braze appboy;
    public final Activity activity;

    public AppboyDisplayRunnable(Braze appboy, Activity activity, int kind) {
        this.kind = kind;
        this.appboy = appboy;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Braze.H(appboy, activity);
                return;
            default:
                Braze.B(appboy, activity);
                return;
        }
    }
}
