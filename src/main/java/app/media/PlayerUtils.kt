package app.media

import android.content.Context
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import timber.log.Timber

object PlayerUtils {

    /**
     * The current Cast session, or null when Play Services is missing or the Cast context cannot be
     * had (as CastManager treats it).
     */
    @JvmStatic
    fun getCastSession(context: Context): CastSession? {
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS) {
            return null
        }
        return try {
            CastContext.getSharedInstance(context).sessionManager.currentCastSession
        } catch (e: Exception) {
            Timber.e(e, "Unable to get cast session")
            null
        }
    }

    @JvmStatic
    fun getRemoteMediaClient(context: Context): RemoteMediaClient? = getCastSession(context)?.remoteMediaClient
}
