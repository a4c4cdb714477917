/*
 * Holds the state for snapshot observation: a vector of observed scopes with 16 initial slots, the
 * scope currently being read, the change handle, two flags, and the apply and read observers built
 * over this instance.
 */
package state.snapshot

import collection.MutableVector

class SnapshotStateObserver(val onChangedExecutor: ((() -> Unit) -> Unit)) {

    val observedScopes = MutableVector<ObservedScope<*>>(arrayOfNulls<ObservedScope<*>>(16))

    var currentScope: ObservedScope<*>? = null

    var snapshotHandle: SnapshotChangeHandle? = null

    var sendingNotifications = false

    var observing = false

    val applyObserver = ApplyObserver(this)

    val readObserver = ReadObserver(this)

    class ObservedScope<T>(val onChanged: (T) -> Unit) {

        var value: T? = null

        val dependencies = k0.d_2<T>()

        // ObserverNotifier passes each entry here to onChanged and then empties the set.
        val scopes = HashSet<Any>()
    }
}
