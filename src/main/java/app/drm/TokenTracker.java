package app.drm;

import app.slide.MotionEventListener;

import auth.Token;

/**
 * Extending MotionEventListener means every tracker also receives onMotionEvent callbacks.
 */
public interface TokenTracker extends MotionEventListener {

    void startTracking();
    void stopTracking();
    Token getToken();
}
