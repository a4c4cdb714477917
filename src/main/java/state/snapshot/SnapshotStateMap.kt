/*
 * Mutable map whose contents live in snapshot state records: reads use the record readable in the
 * current snapshot, and writes store a new immutable map in a writable record. put, putAll and
 * remove share one loop that captures the current map and modification count under lock, builds
 * the new map outside the lock, then writes only if the count is still the same, rebuilding from
 * the newer map otherwise. A result equal to the old map returns without writing or notifying. The
 * entry, key and value views are built over this instance.
 */
package state.snapshot

class SnapshotStateMap<K, V> : MutableMap<K, V>, StateObject {

    /**
     * Every read below fetches this afresh, so two reads in a row may see different records.
     */
    val firstRecord: StateMapRecord<K, V>
        get() = firstStateRecord.firstReadable(this)

    /**
     * Head of the record chain; setFirst replaces it.
     */
    @Suppress("UNCHECKED_CAST")
    var firstStateRecord = StateMapRecord<K, V>(n0.c_2.c as l0.d_2<K, V>)

    override fun getFirst(): StateRecord = firstStateRecord

    override fun setFirst(value: StateRecord) {
        @Suppress("UNCHECKED_CAST")
        firstStateRecord = value as StateMapRecord<K, V>
    }

    override fun mergeRecords(previous: StateRecord, current: StateRecord, applied: StateRecord): StateRecord? =
        super.mergeRecords(previous, current, applied)

    /**
     * Clearing neither retries nor checks the modification count; it only swaps in the initial
     * empty map.
     */
    override fun clear() {
        val continueWith = current(firstStateRecord, currentSnapshot())
        @Suppress("UNCHECKED_CAST")
        val map = n0.c_2.c as l0.d_2<K, V>
        // An identity check: if the current record still holds that same initial map instance,
        // nothing is written or notified.
        if (map !== continueWith.map) {
            synchronized(lock) {
                val record = firstStateRecord
                // Locks are taken in the order lock, then globalLock, and notifyWrite runs after
                // globalLock is released.
                val snapshot = synchronized(globalLock) {
                    val snapshot = currentSnapshot()
                    writableRecord(record, this, snapshot).apply {
                        this.map = map
                        modificationCount += 1
                    }
                    snapshot
                }
                notifyWrite(snapshot, this)
            }
        }
    }

    override val entries: MutableSet<MutableMap.MutableEntry<K, V>> = EntriesView(this)

    override val keys: MutableSet<K> = KeysView(this)

    override fun containsKey(key: K): Boolean = firstRecord.map.containsKey(key)

    override val size: Int
        get() = firstRecord.map.size

    override val values: MutableCollection<V> = ValuesView(this)

    override fun containsValue(value: V): Boolean = firstRecord.map.containsValue(value)

    override fun get(key: K): V? = firstRecord.map[key]

    override fun isEmpty(): Boolean = firstRecord.map.isEmpty()

    override fun put(key: K, value: V): V? {
        var result: V?
        var succeeded = false
        // Retry until the new map is written on top of the record version it was built from.
        do {
            var oldMap: l0.d_2<K, out V>? = null
            var oldModificationCount = 0
            synchronized(lock) {
                val firstRecord = current(firstStateRecord, currentSnapshot())
                oldMap = firstRecord.map
                oldModificationCount = firstRecord.modificationCount
            }
            val mutableMap = oldMap!!.builder()
            result = mutableMap.put(key, value)
            val newMap = mutableMap.build()
            // For example, putting a value equal to the stored one for an existing key builds an
            // equal map, and the old value is returned with no write.
            if (newMap == oldMap) {
                return result
            }
            synchronized(lock) {
                val record = firstStateRecord
                val snapshot = synchronized(globalLock) {
                    val snapshot = currentSnapshot()
                    writableRecord(record, this, snapshot).apply {
                        // If the count was captured as 3 but another writer raised it to 4,
                        // nothing is stored and the loop rebuilds from the newer map.
                        succeeded = modificationCount == oldModificationCount
                        if (succeeded) {
                            map = newMap
                            modificationCount += 1
                        }
                    }
                    snapshot
                }
                notifyWrite(snapshot, this)
            }
        } while (!succeeded)
        return result
    }

    override fun putAll(from: Map<out K, V>) {
        var succeeded = false
        // Retry until the new map is written on top of the record version it was built from.
        do {
            var oldMap: l0.d_2<K, out V>? = null
            var oldModificationCount = 0
            synchronized(lock) {
                val firstRecord = current(firstStateRecord, currentSnapshot())
                oldMap = firstRecord.map
                oldModificationCount = firstRecord.modificationCount
            }
            val mutableMap = oldMap!!.builder()
            mutableMap.putAll(from)
            // An empty argument, or entries already present with equal values, builds an equal map
            // and returns without writing.
            val newMap = mutableMap.build()
            if (newMap == oldMap) {
                return
            }
            synchronized(lock) {
                val record = firstStateRecord
                val snapshot = synchronized(globalLock) {
                    val snapshot = currentSnapshot()
                    writableRecord(record, this, snapshot).apply {
                        succeeded = modificationCount == oldModificationCount
                        if (succeeded) {
                            map = newMap
                            modificationCount += 1
                        }
                    }
                    snapshot
                }
                notifyWrite(snapshot, this)
            }
        } while (!succeeded)
    }

    override fun remove(key: K): V? {
        var result: V?
        var succeeded = false
        // Retry until the new map is written on top of the record version it was built from.
        do {
            var oldMap: l0.d_2<K, out V>? = null
            var oldModificationCount = 0
            synchronized(lock) {
                val firstRecord = current(firstStateRecord, currentSnapshot())
                oldMap = firstRecord.map
                oldModificationCount = firstRecord.modificationCount
            }
            val mutableMap = oldMap!!.builder()
            result = mutableMap.remove(key)
            val newMap = mutableMap.build()
            // Removing an absent key returns null and leaves the record untouched.
            if (newMap == oldMap) {
                return result
            }
            synchronized(lock) {
                val record = firstStateRecord
                val snapshot = synchronized(globalLock) {
                    val snapshot = currentSnapshot()
                    writableRecord(record, this, snapshot).apply {
                        succeeded = modificationCount == oldModificationCount
                        if (succeeded) {
                            map = newMap
                            modificationCount += 1
                        }
                    }
                    snapshot
                }
                notifyWrite(snapshot, this)
            }
        } while (!succeeded)
        return result
    }

    /**
     * One version of the map's state: the immutable map plus a count of writes, compared by put,
     * putAll and remove to detect concurrent changes.
     */
    class StateMapRecord<K, V>(map: l0.d_2<K, out V>) : StateRecord() {
        var modificationCount: Int = 0
        var map: l0.d_2<K, out V> = map

        /**
         * Copies both fields under lock so the map and count stay paired.
         */
        override fun assign(value: StateRecord) {
            @Suppress("UNCHECKED_CAST")
            value as StateMapRecord<K, V>

            synchronized(lock) {
                map = value.map
                modificationCount = value.modificationCount
            }
        }

        /**
         * The new record shares the map but starts its count at 0.
         */
        override fun create(): StateRecord {
            return StateMapRecord(map)
        }
    }
}
