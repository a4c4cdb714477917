/*
 * Callbacks for animation start and end, plus one that receives a View when it is attached.
 */
package app.view;

import android.view.View;

public interface ViewAnimationCallback {
    void onAnimationEnd();

    void onAnimationStart();

    void onViewAttached(View view);
}
