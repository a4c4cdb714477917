package util.collections

/**
 * Holds keys in ascending order in the first size slots of keys, with values at the same indices;
 * put never changes an instance and returns a new one.
 */
class LongObjectMap(
    val size: Int,
    val keys: LongArray,
    val values: Array<Any?>
) {

    /**
     * Searches the sorted [keys] for [key] with a binary search.
     *
     * @return the index of the key if found; otherwise a negative value.
     */
    fun indexOfKey(key: Long): Int {
        var lo = 0
        // With size 0, hi is -1, the loop is skipped and the result is -1.
        var hi = size - 1

        // A single key is compared directly.
        if (hi == 0) {
            val onlyKey = keys[0]
            return if (onlyKey == key) 0 else if (onlyKey > key) -2 else -1
        }

        while (lo <= hi) {
            val mid = (lo + hi).ushr(1)

            val midVal = keys[mid]
            val cmp = midVal - key

            if (cmp < 0) {
                lo = mid + 1
            } else if (cmp > 0) {
                hi = mid - 1
            } else {
                return mid // key found
            }
        }
        // Bitwise inverse of the insertion point: for keys [10, 20, 30] and key 25, lo ends at 2
        // and the result is -3.
        return lo.inv() // key not found
    }

    /**
     * Returns a new map holding the non-null entries of this one plus [key] mapped to [value],
     * with the keys kept in sorted order.
     */
    fun put(key: Long, value: Any?): LongObjectMap {
        val size = size

        var count = 0
        for (v in values) {
            if (v != null) {
                count++
            }
        }

        // Entries with null values are dropped, so the new map holds every non-null old value plus
        // the new entry.
        val newSize = count + 1
        val newKeys = LongArray(newSize)
        val newValues =  arrayOfNulls<Any?>(newSize)

        if (newSize > 1) {
            // Add the key
            var i = 0
            var x = 0
            while (i < newSize && x < size) {
                val oldKey = keys[x]
                val mapValue = values[x]
                // The first key greater than the new one marks its slot. For keys [1, 3] and key
                // 2, the result is [1, 2, 3].
                if (oldKey > key) {
                    newKeys[i] = key
                    newValues[i] = value
                    i++
                    break
                }
                if (mapValue != null) {
                    newKeys[i] = oldKey
                    newValues[i] = mapValue
                    i++
                }
                x++
            }

            // Every old key was at most the new key, so the new entry goes last.
            if (x == size) {
                newKeys[newSize-1] = key
                newValues[newSize-1] = value
            } else {
                // Copies the rest of the old entries after the inserted one, still skipping nulls.
                while (i < newSize) {
                    val oldKey = keys[x]
                    val mapValue = values[x]
                    if (mapValue != null) {
                        newKeys[i] = oldKey
                        newValues[i] = mapValue
                        i++
                    }
                    x++
                }
            }
        } else {
            newKeys[0] = key
            newValues[0] = value
        }
        return LongObjectMap(newSize, newKeys, newValues)
    }
}
