/*
 * Delivers pending changes: for each observed scope of the observer, it passes every entry in that
 * scope's scopes set to onChanged and then clears the set.
 */
package state.snapshot

internal class ObserverNotifier(private val observer: SnapshotStateObserver) : () -> Unit {
    override fun invoke() {
        val observedScopes = observer.observedScopes
        val size = observedScopes.size
        // The guard is needed because the do-while body runs before its condition, which would
        // read slot 0 of an empty vector.
        if (size > 0) {
            val content = observedScopes.content
            var i = 0
            do {
                @Suppress("UNCHECKED_CAST")
                val scope = content[i] as SnapshotStateObserver.ObservedScope<Any?>
                scope.scopes.run {
                    if (isNotEmpty()) {
                        forEach { scope.onChanged(it) }
                        clear()
                    }
                }
            } while (++i < size)
        }
    }
}
