package analytics

import common.AttachStateListener

/** Holds a bound model and hears of its view's attach and detach. */
interface ModelHolder<T> : AttachStateListener {
    fun onBind(model: T)
    fun onAttached()
    fun onDetached()
}
