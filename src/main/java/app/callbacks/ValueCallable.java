package app.callbacks;

import com.appboy.Appboy;
import com.google.firebase.remoteconfig.RemoteConfigComponent;

import java.util.concurrent.Callable;

/**
 * Returns a value instead of running an action. Kind 0 returns the Appboy call's result, and any
 * other kind returns getDefault of a RemoteConfigComponent.
 */
public final class ValueCallable implements Callable {
    public final int kind;
    public final Object target;

    public ValueCallable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                return Appboy.E((Appboy) target);
            default:
                RemoteConfigComponent remoteConfigComponent = (RemoteConfigComponent) this.target;
                return remoteConfigComponent.getDefault();
        }
    }
}
