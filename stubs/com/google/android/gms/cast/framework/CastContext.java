// Stand-in for the Cast framework's CastContext, with SessionManager, Session, CastSession,
// CastButtonFactory, media/RemoteMediaClient, media/uicontroller/UIMediaController and
// ../CastDevice beside it. The framework (play-services-cast-framework) is served, but its
// sessions run in Google Play services, which Robolectric lacks. These classes stand in for the
// members the app calls: one Cast device on the network, a session with it that the session
// manager starts and ends, the media sent to it and its player's state, reported to the listeners
// the app registers. The data classes (CastOptions, MediaInfo, MediaStatus, ...) are the served ones.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CastContext {
    public static final String OPTIONS_PROVIDER_CLASS_NAME_KEY =
            "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";

    private static CastContext shared;

    final Context context;
    private final CastOptions castOptions;
    private final SessionManager sessionManager;
    private final List<CastStateListener> castStateListeners = new CopyOnWriteArrayList<>();
    private int castState = CastState.NOT_CONNECTED;

    /** One per application, as one per process on a device; the options from the provider the manifest names. */
    public static synchronized CastContext getSharedInstance(Context context) {
        Context application = context.getApplicationContext();
        if (shared == null || shared.context != application) {
            shared = new CastContext(application);
        }
        return shared;
    }

    private CastContext(Context context) {
        this.context = context;
        try {
            String provider = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString(OPTIONS_PROVIDER_CLASS_NAME_KEY);
            castOptions = ((OptionsProvider) Class.forName(provider).getDeclaredConstructor().newInstance())
                    .getCastOptions(context);
        } catch (Exception e) {
            throw new IllegalStateException("The manifest names no usable " + OPTIONS_PROVIDER_CLASS_NAME_KEY, e);
        }
        sessionManager = new SessionManager(this);
    }

    public CastOptions getCastOptions() {
        return castOptions;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public int getCastState() {
        return castState;
    }

    public void addCastStateListener(CastStateListener listener) {
        castStateListeners.add(listener);
    }

    public void removeCastStateListener(CastStateListener listener) {
        castStateListeners.remove(listener);
    }

    /** The new state reaches the listeners after the session callbacks, as it comes from the device. */
    void setCastState(int state) {
        new Handler(Looper.getMainLooper()).post(() -> {
            castState = state;
            for (CastStateListener listener : castStateListeners) {
                listener.onCastStateChanged(state);
            }
        });
    }
}
