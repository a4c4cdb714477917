package app.drm;

import playererror.PlayerError;

import ue.h_2;

public interface ProtectionController {
    /**
     * Tokens are exposed as an h_2 of strings, not returned directly.
     */
    h_2<String> observeToken();
    PlayerError mapError(Throwable throwable);

    void start();
    void stop();
}
