/*
 * Serves as the cleanup result of a Compose disposable effect, keeping a LiveData and its observer
 * so dispose can detach that observer.
 */
package app.main;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import androidx.compose.runtime.DisposableEffectResult;

public final class ObserverRemover implements DisposableEffectResult {
    public final Observer observer;
    public final LiveData run;

    /**
     * The handler is stored as the observer, so it must be the same instance that was registered
     * on liveData for removal to take effect.
     */
    public ObserverRemover(LiveData liveData, MultiActionHandler multiActionHandler) {
        this.run = liveData;
        this.observer = multiActionHandler;
    }

    // Detaches the observer from the LiveData.
    @Override
    public final void dispose() {
        this.run.removeObserver(this.observer);
    }
}
