// Stand-in for the Cast framework's CastSession (see CastContext): the session with the one device,
// its media channel, and the custom messages sent to and from its receiver application.
package com.google.android.gms.cast.framework;

import android.content.Context;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CastSession extends Session {
    private final CastDevice castDevice;
    private final RemoteMediaClient remoteMediaClient = new RemoteMediaClient();
    private final Map<String, Cast.MessageReceivedCallback> messageCallbacks = new HashMap<>();
    /** The receiver application the device runs. */
    public final String receiverApplicationId;
    /** The custom messages the device's receiver has been sent: namespace, then message. */
    public final List<String[]> receivedMessages = new ArrayList<>();

    CastSession(Context context, String sessionId, CastDevice castDevice, String receiverApplicationId) {
        super(context, "cast", sessionId);
        this.castDevice = castDevice;
        this.receiverApplicationId = receiverApplicationId;
    }

    public CastDevice getCastDevice() {
        return castDevice;
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return remoteMediaClient;
    }

    public PendingResult<Status> sendMessage(String namespace, String message) {
        receivedMessages.add(new String[] {namespace, message});
        return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
    }

    public void setMessageReceivedCallbacks(String namespace, Cast.MessageReceivedCallback callback) {
        messageCallbacks.put(namespace, callback);
    }

    public void removeMessageReceivedCallbacks(String namespace) {
        messageCallbacks.remove(namespace);
    }

    /** The receiver sends [message] on [namespace]: the callback set for that namespace gets it. */
    public void messageFromReceiver(String namespace, String message) {
        Cast.MessageReceivedCallback callback = messageCallbacks.get(namespace);
        if (callback != null) callback.onMessageReceived(castDevice, namespace, message);
    }
}
