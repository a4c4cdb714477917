package app.callbacks;

import com.braze.Braze;
import com.google.android.exoplayer2.offline.DownloadHelper;

public final class SingleArgRunnable implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * Target comes before kind in this constructor. Kind 0 needs an Braze target and any other
     * value needs a DownloadHelper.
     */
    public SingleArgRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Braze.m((Braze) target);
                return;
            default:
                DownloadHelper.b((DownloadHelper) target);
                return;
        }
    }
}
