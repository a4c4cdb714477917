// Stand-in for the QoS analytics SDK's plugin (one viewing session), which is not served: it holds
// the options and the player adapter, and records the errors, the fatal error and the stop it is
// given instead of sending them to the QoS service.
package plugin

import android.app.Activity
import android.content.Context
import monitor.ApplicationMonitor
import playback.BaseAdapter

open class ErrorEvent(val metadata: ErrorMetadata, context: Context) {
    var activity: Activity? = null
    var applicationContext: Context? = null
    var applicationMonitor: ApplicationMonitor? = null
    var adapter: BaseAdapter? = null

    /** The error parameters reported in this session, in order. */
    val reportedErrors = mutableListOf<Map<String, String>>()
    var isFatal = false
    var isStopped = false

    /** Receives each error the adapter reports. */
    val eventListener = BaseAdapter.EventListener { params -> reportedErrors.add(params) }

    /** Starts listening to the adapter's player. */
    fun registerAdapter() {
        adapter?.let { it.player.addListener(it) }
    }

    /** Stops listening to the current adapter's player and drops it. */
    fun removeAdapter(stopPings: Boolean) {
        adapter?.let {
            it.player.removeListener(it)
            it.eventListeners.remove(eventListener)
        }
        adapter = null
        if (stopPings) isStopped = true
    }

    fun fireFatalError(params: Map<String, String>) {
        reportedErrors.add(params)
        isFatal = true
    }

    fun fireStop() {
        isStopped = true
    }
}
