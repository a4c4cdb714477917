package app.events.util

// Removes the elements matching the predicate from this collection and returns them
internal fun <T> MutableCollection<T>.filterRemove(predicate: (T) -> Boolean) : Collection<T> {
    // Collects matches in iteration order; empty when nothing matched.
    val ret = mutableListOf<T>()
    this.removeAll {
        if(predicate(it)) {
            ret.add(it)
            true
        } else
            false
    }
    return ret
}
