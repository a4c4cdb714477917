package analytics

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * True only if the active network has Wi-Fi or cellular transport (read as a property by LoadingStatusView).
 */
val Context.isNetworkConnected: Boolean
    get() {
        val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
    }
