// Stand-in for Play Core's AppUpdateManagerFactory: the store's in-app update service runs in the
// store app, which this machine (Robolectric) lacks. The factory hands on to Play Core's served
// FakeAppUpdateManager, which offers an update only where a test says one is available
// (availableVersionCode); otherwise it answers that no update is available, as the app reads a
// device without the store.
package com.google.android.play.core.appupdate;

import android.content.Context;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;

public final class AppUpdateManagerFactory {
    /** The version code of the update the store offers; none (0) unless a test sets one. */
    public static int availableVersionCode;

    private AppUpdateManagerFactory() {}

    public static AppUpdateManager create(Context context) {
        FakeAppUpdateManager manager = new FakeAppUpdateManager(context);
        if (availableVersionCode > 0) manager.setUpdateAvailable(availableVersionCode, AppUpdateType.IMMEDIATE);
        return manager;
    }
}
