// Stand-in for the QoS analytics SDK's log, which is not served: handed on to Timber.
package reporting

import timber.log.Timber

object Logger2 {
    fun debug(message: String) = Timber.d("%s", message)
    fun error(message: String) = Timber.e("%s", message)
}
