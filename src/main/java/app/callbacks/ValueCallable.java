package app.callbacks;

import com.braze.Braze;
import com.google.firebase.remoteconfig.RemoteConfigComponent;

import java.util.concurrent.Callable;

/**
 * Returns a value instead of running an action. Kind 0 returns the Braze call's result, and any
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
                return Braze.E((Braze) target);
            default:
                RemoteConfigComponent remoteConfigComponent = (RemoteConfigComponent) this.target;
                return remoteConfigComponent.getDefault();
        }
    }
}
