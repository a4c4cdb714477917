package app.drm;

import playererror.PlayerError;

import io.reactivex.rxjava3.core.Observable;

public interface ProtectionController {
    /**
     * Tokens are exposed as an Observable of strings, not returned directly.
     */
    Observable<String> observeToken();
    PlayerError mapError(Throwable throwable);

    void start();
    void stop();
}
