package app.callbacks;

import android.app.Activity;

import com.appboy.Appboy;

/**
 * Kind 0 picks the first call and every other value picks the second. Both get the same Appboy and
 * Activity.
 */
public final class AppboyDisplayRunnable implements Runnable {
    public final int kind;
    public final Appboy appboy;
    public final Activity activity;

    public AppboyDisplayRunnable(Appboy appboy, Activity activity, int kind) {
        this.kind = kind;
        this.appboy = appboy;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Appboy.H(appboy, activity);
                return;
            default:
                Appboy.B(appboy, activity);
                return;
        }
    }
}
