package app.network

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * The app's network setting: whether streaming runs over a metered (mobile data) connection, which
 * the Wi-Fi-only preference refuses. Dev settings force it on for the MOCK environment; the forced
 * flag is kept in the shared preferences until released.
 */
class NetworkStatus(val context: Context, val preferences: SharedPreferences) : ActivityController {

    override fun setActive(active: Boolean) {
        preferences.edit().putBoolean(KEY_FORCED_METERED, active).apply()
    }

    /** True on mobile data, or while the dev setting forces it. */
    override fun isActive(): Boolean =
        preferences.getBoolean(KEY_FORCED_METERED, false) || (capabilities()?.let {
            !it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) &&
                !it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) &&
                !it.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
        } ?: false)

    /** True while a connected network reaches the internet. */
    override fun isReady(): Boolean =
        capabilities()?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false

    override fun release() {
        preferences.edit().remove(KEY_FORCED_METERED).apply()
    }

    private fun capabilities(): NetworkCapabilities? {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return null
        return manager.getNetworkCapabilities(manager.activeNetwork ?: return null)
    }

    companion object {
        const val KEY_FORCED_METERED = "network_forced_metered"
    }
}

/** The name the HTTP client's factory reads it under. */
typealias NetworkSettings = NetworkStatus
