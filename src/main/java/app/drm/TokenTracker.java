/*
 * Motion-event listener that starts and stops tracking and exposes tokens as an Observable.
 */
package app.drm;

import app.slide.MotionEventListener;

import io.reactivex.rxjava3.core.Observable;

public interface TokenTracker extends MotionEventListener {

    void startTracking();
    void stopTracking();
    Observable<String> getToken();
}
