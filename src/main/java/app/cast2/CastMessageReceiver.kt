/*
 * Obtains the shared cast context when Google Play services report success, and otherwise logs why
 * and keeps it null. Each received cast message goes to the current session's remote media client
 * when one exists, then is published as text to messageSubject's current subscribers.
 */
package app.cast2

import android.content.Context
import com.google.android.gms.cast.Cast
import com.google.android.gms.cast.CastDevice
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import io.reactivex.rxjava3.subjects.PublishSubject
import timber.log.Timber

class CastMessageReceiver(context: Context) : Cast.MessageReceivedCallback {

    val castContext: CastContext?
    val messageSubject = PublishSubject.create<String>()

    init {
        val status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
        // Any other availability status, or an exception from getSharedInstance, leaves
        // castContext null for the object's lifetime.
        castContext = if (status == ConnectionResult.SUCCESS) {
            try {
                CastContext.getSharedInstance(context)
            } catch (e: Exception) {
                Timber.e(e, "Unable to initialize cast context")
                null
            }
        } else {
            Timber.w("Unable to initialize cast context - play services status: $status")
            null
        }
    }

    override fun onMessageReceived(castDevice: CastDevice, namespace: String, message: String) {
        val currentCastSession = castContext?.sessionManager?.currentCastSession
        currentCastSession?.remoteMediaClient?.onMessageReceived(castDevice, namespace, message)
        // Published even when there is no context or session, so subscribers see every message.
        messageSubject.onNext(message)
    }
}
