// Stand-in for the QoS analytics SDK's player adapter, which is not served: a player listener that
// belongs to one plugin session and hands the errors it reports to its event listeners.
package playback

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import plugin.ErrorEvent

open class BaseAdapter(val player: Player) : Player.Listener {
    var plugin: ErrorEvent? = null
    var bandwidthMeter: DefaultBandwidthMeter? = null
    val eventListeners = mutableListOf<EventListener>()

    fun interface EventListener {
        fun onError(params: Map<String, String>)
    }
}
