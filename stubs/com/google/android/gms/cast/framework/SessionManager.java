// Stand-in for the Cast framework's SessionManager (see CastContext): starts and ends the session
// with the one device and tells the registered listeners, as the framework does.
package com.google.android.gms.cast.framework;

import android.content.Intent;
import com.google.android.gms.cast.CastDevice;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class SessionManager {
    private final CastContext castContext;
    private final List<SessionManagerListener<Session>> listeners = new CopyOnWriteArrayList<>();
    private CastSession current;

    SessionManager(CastContext castContext) {
        this.castContext = castContext;
    }

    public CastSession getCurrentCastSession() {
        return current;
    }

    public Session getCurrentSession() {
        return current;
    }

    public void addSessionManagerListener(SessionManagerListener<Session> listener) {
        listeners.add(listener);
    }

    @SuppressWarnings("unchecked")
    public <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> type) {
        listeners.add((SessionManagerListener<Session>) listener);
    }

    public void removeSessionManagerListener(SessionManagerListener<Session> listener) {
        listeners.remove(listener);
    }

    public <T extends Session> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> type) {
        listeners.remove(listener);
    }

    /**
     * The user chose the device (the route chooser's part): a session starts with it and its
     * receiver application, the one the Cast options name.
     */
    public void startSession(Intent intent) {
        if (current != null) return;
        String sessionId = UUID.randomUUID().toString();
        CastSession session = new CastSession(castContext.context, sessionId,
                new CastDevice("living-room", "Living Room TV"), castContext.getCastOptions().getReceiverApplicationId());
        current = session;
        for (SessionManagerListener<Session> listener : listeners) listener.onSessionStarting(session);
        castContext.setCastState(CastState.CONNECTING);
        session.state = Session.CONNECTED;
        for (SessionManagerListener<Session> listener : listeners) listener.onSessionStarted(session, sessionId);
        castContext.setCastState(CastState.CONNECTED);
    }

    /** Ends the current session; the device stops playing when [stopCasting]. */
    public void endCurrentSession(boolean stopCasting) {
        CastSession session = current;
        if (session == null) return;
        session.state = Session.DISCONNECTING;
        for (SessionManagerListener<Session> listener : listeners) listener.onSessionEnding(session);
        if (stopCasting) session.getRemoteMediaClient().stop();
        session.state = Session.DISCONNECTED;
        current = null;
        for (SessionManagerListener<Session> listener : listeners) listener.onSessionEnded(session, 0);
        castContext.setCastState(CastState.NOT_CONNECTED);
        castContext.sessionEnded();
    }
}
