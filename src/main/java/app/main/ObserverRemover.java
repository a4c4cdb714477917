package app.main;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import runtime.CleanupAction;

/**
 * Cleanup action that removes one observer from one LiveData; both are fixed at construction.
 */
public final class ObserverRemover implements CleanupAction {
    public final Observer observer;
    public final LiveData run;

    public ObserverRemover(LiveData liveData, MultiActionHandler multiActionHandler) {
        this.run = liveData;
        this.observer = multiActionHandler;
    }

    // Detaches the observer from the LiveData.
    @Override
    public final void run() {
        this.run.j(this.observer);
    }
}
