package app.cast4

import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient

/**
 * Listens to a cast session's lifecycle and, registered on its remote media client, to the
 * receiver's status. Every callback does nothing unless overridden.
 */
abstract class CastSessionCallback : RemoteMediaClient.Callback(), SessionManagerListener<Session> {
    override fun onSessionStarting(session: Session) {}
    override fun onSessionStarted(session: Session, sessionId: String) {}
    override fun onSessionStartFailed(session: Session, error: Int) {}
    override fun onSessionEnding(session: Session) {}
    override fun onSessionEnded(session: Session, error: Int) {}
    override fun onSessionResuming(session: Session, sessionId: String) {}
    override fun onSessionResumed(session: Session, wasSuspended: Boolean) {}
    override fun onSessionResumeFailed(session: Session, error: Int) {}
    override fun onSessionSuspended(session: Session, reason: Int) {}
}
