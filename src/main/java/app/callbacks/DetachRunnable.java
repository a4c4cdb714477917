/*
 * Wraps a one-object static call in a Runnable: kind 0 expects a Braze, kind 1 a
 * BrazeXamarinFormsFeedFragment, and any other kind a FirebaseInstallations.
 */
package app.callbacks;

import com.braze.Braze;
import com.braze.ui.BrazeXamarinFormsFeedFragment;
import com.google.firebase.installations.FirebaseInstallations;

public final class DetachRunnable implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * Target comes before kind here. The cast in run is the only type check, so a wrong target
     * throws ClassCastException at run time.
     */
    public DetachRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Braze.e((Braze) target);
                return;
            case 1:
                BrazeXamarinFormsFeedFragment.b((BrazeXamarinFormsFeedFragment) target);
                return;
            default:
                FirebaseInstallations.b((FirebaseInstallations) target);
                return;
        }
    }
}
