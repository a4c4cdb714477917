// Stand-in for the Cast framework's Session (see CastContext): a session's id and connection state.
package com.google.android.gms.cast.framework;

import android.content.Context;

public abstract class Session {
    static final int CONNECTING = 0, CONNECTED = 1, DISCONNECTING = 2, DISCONNECTED = 3;

    int state = CONNECTING;
    private final String category;
    private final String sessionId;

    protected Session(Context context, String category, String sessionId) {
        this.category = category;
        this.sessionId = sessionId;
    }

    public final String getCategory() {
        return category;
    }

    public final String getSessionId() {
        return sessionId;
    }

    public boolean isConnected() {
        return state == CONNECTED;
    }

    public boolean isConnecting() {
        return state == CONNECTING;
    }

    public boolean isDisconnecting() {
        return state == DISCONNECTING;
    }

    public boolean isDisconnected() {
        return state == DISCONNECTED;
    }

    /**
     * Always false in this stub, unlike the Cast framework, where a session can be resuming or
     * suspended.
     */
    public boolean isResuming() {
        return false;
    }

    public boolean isSuspended() {
        return false;
    }
}
