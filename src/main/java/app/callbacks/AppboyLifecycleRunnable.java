package app.callbacks;

import com.braze.Braze;

public final class AppboyLifecycleRunnable implements Runnable {
    public final int kind;
    public final Braze appboy;

    /**
     * Kind 0 runs the first call and any other value runs the second, both on the same Braze.
     */
    public AppboyLifecycleRunnable(Braze appboy, int kind) {
        this.kind = kind;
        this.appboy = appboy;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Braze.w(appboy);
                return;
            default:
                Braze.z(appboy);
                return;
        }
    }
}
