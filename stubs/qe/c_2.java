package qe;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Stands in for the deep-link library's activity lifecycle observer (Branch 5.2.0). The library
 * registers its own observer when its singleton is made (b_2), so this one only holds the place
 * the app registers.
 */
public class c_2 implements Application.ActivityLifecycleCallbacks {
    @Override public void onActivityCreated(Activity activity, Bundle bundle) { }
    @Override public void onActivityStarted(Activity activity) { }
    @Override public void onActivityResumed(Activity activity) { }
    @Override public void onActivityPaused(Activity activity) { }
    @Override public void onActivityStopped(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle bundle) { }
    @Override public void onActivityDestroyed(Activity activity) { }
}
