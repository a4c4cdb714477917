package app.callbacks;

import com.appboy.Appboy;

public final class AppboyLifecycleRunnable implements Runnable {
    public final int kind;
    public final Appboy appboy;

    /**
     * Kind 0 runs the first call and any other value runs the second, both on the same Appboy.
     */
    public AppboyLifecycleRunnable(Appboy appboy, int kind) {
        this.kind = kind;
        this.appboy = appboy;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Appboy.w(appboy);
                return;
            default:
                Appboy.z(appboy);
                return;
        }
    }
}
