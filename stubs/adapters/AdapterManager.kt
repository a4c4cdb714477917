// Stand-in for the QoS analytics SDK's adapter helper, which is not served: a fatal error ends the
// adapter's session.
package adapters

import playback.BaseAdapter

object AdapterManager {
    fun fireFatalError(adapter: BaseAdapter) {
        adapter.plugin?.let {
            it.isFatal = true
            it.fireStop()
        }
    }
}
