// Stand-in for the Cast framework's CastContext, with SessionManager, Session, CastSession,
// CastButtonFactory, media/RemoteMediaClient, media/uicontroller/UIMediaController and
// ../CastDevice beside it. The framework (play-services-cast-framework) is served, but its
// sessions run in Google Play services, which Robolectric lacks. These classes stand in for the
// members the app calls: one Cast device on the network, a session with it that the session
// manager starts and ends, the media sent to it and its player's state, reported to the listeners
// the app registers. The data classes (CastOptions, MediaInfo, MediaStatus, ...) are the served ones.
// The device is offered to the media router as a route of the receiver's category, so the cast
// buttons' chooser lists it: choosing it starts the session, leaving it ends the session.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import androidx.mediarouter.media.MediaRouteDescriptor;
import androidx.mediarouter.media.MediaRouteProvider;
import androidx.mediarouter.media.MediaRouteProviderDescriptor;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;
import com.google.android.gms.cast.CastMediaControlIntent;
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
    private final MediaRouteSelector mergedSelector;
    private final MediaRouter router;
    private final MediaRouter.Callback routeCallback = new MediaRouter.Callback() {
        @Override
        public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo route, int reason) {
            if (route.matchesSelector(mergedSelector)) sessionManager.startSession(null);
        }

        @Override
        public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo route, int reason) {
            if (route.matchesSelector(mergedSelector)) sessionManager.endCurrentSession(true);
        }
    };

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
        mergedSelector = new MediaRouteSelector.Builder()
                .addControlCategory(CastMediaControlIntent.categoryForCast(castOptions.getReceiverApplicationId()))
                .build();
        router = MediaRouter.getInstance(context);
        router.addProvider(new DeviceRouteProvider(context, mergedSelector));
        router.addCallback(mergedSelector, routeCallback);
    }

    /** The routes the cast buttons offer: the receiver application's, as the options name it. */
    public MediaRouteSelector getMergedSelector() {
        return mergedSelector;
    }

    /** The session ended from the app: the router leaves the device's route too. */
    void sessionEnded() {
        if (router.getSelectedRoute().matchesSelector(mergedSelector)) {
            router.getDefaultRoute().select();
        }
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

    /** Offers the one device on the network as a remote route of the receiver's category. */
    private static final class DeviceRouteProvider extends MediaRouteProvider {
        DeviceRouteProvider(Context context, MediaRouteSelector selector) {
            super(context);
            IntentFilter filter = new IntentFilter();
            for (String category : selector.getControlCategories()) filter.addCategory(category);
            setDescriptor(new MediaRouteProviderDescriptor.Builder()
                    .addRoute(new MediaRouteDescriptor.Builder("living-room", "Living Room TV")
                            .addControlFilter(filter)
                            .setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE)
                            .setDeviceType(MediaRouter.RouteInfo.DEVICE_TYPE_TV)
                            .build())
                    .build());
        }

        @Override
        public RouteController onCreateRouteController(String routeId) {
            return new RouteController() {};
        }
    }
}
