/*
 * Single-method callback for Android MotionEvents, extended by TokenTracker.
 */
package app.slide;

import android.view.MotionEvent;

public interface MotionEventListener {
    void onMotionEvent(MotionEvent motionEvent);
}
