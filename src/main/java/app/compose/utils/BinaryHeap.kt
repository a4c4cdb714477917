/*
 * Min-heap ordered by compareTo that stores elements in a growable array, where each element
 * carries its own array index. add binds a scheduler node to this heap, appends it and sifts it
 * up. removeAt can remove from any index by moving the last element into the gap and sifting it up
 * or down. poll removes the root while holding the heap's monitor.
 */
package app.compose.utils

import scheduling.Scheduler

/**
 * Simple binary heap (priority queue) implementation.
 */
open class BinaryHeap<T> where T : Indexable, T : Comparable<T> {
    
    @JvmField
    var items: Array<T?>? = null
    @Volatile
    private var _size: Int = 0
    
    @PublishedApi
    internal fun add(node: Scheduler.Node) {
        node.setBindContext(this as Scheduler.Queue)
        // Starts with capacity 4 and doubles when full. For example, a fifth add copies into an
        // array of 8.
        if (items == null) items = arrayOfNulls<Indexable>(4) as Array<T?>
        else if (_size >= items!!.size) items = items!!.copyOf(_size * 2)
        items!![_size] = node as T
        node.heapIndex = _size
        // The new element is placed at the old size, and size is incremented after siftUp reads
        // it.
        siftUp(_size++)
    }
    
    @PublishedApi
    internal fun removeAt(index : Int): T {
        var i = index
        val arr: Array<T?> = items!!
        _size--
        if (i < _size) {
            // Move the last element into the gap, then restore heap order
            swap(i, _size)
            // If the moved element is smaller than its parent it can only go up; otherwise it is
            // sifted down.
            val j = (i - 1) / 2
            if (i > 0 && arr[i]!! < arr[j]!!) {
                swap(i, j)
                siftUp(j)
            } else {
                while (true) {
                    // The children of i sit at 2i+1 and 2i+2, and the smaller child is chosen so
                    // that the parent ends up no greater than either child.
                    var child = i * 2 + 1
                    if (child >= _size) break
                    val cur: Array<T?> = items!!
                    val right = child + 1
                    if (right < _size && cur[right]!! < cur[child]!!) child = right
                    if (cur[i]!! <= cur[child]!!) break
                    swap(i, child)
                    i = child
                }
            }
        }
        // After the swap, the element being removed sits in the old last slot. It is unbound, its
        // index is set to -1, and the slot is cleared.
        val hmm = arr[_size]!!
        hmm.setBindContext(null)
        hmm.setIndex(-1)
        arr[_size] = null
        return hmm
    }
    
    fun isEmpty(): Boolean = _size == 0
    
    fun poll(): T? = synchronized(this) {
        if (_size > 0) removeAt(0) else null 
    }
    
    fun siftUp(startIndex: Int) {
        var i = startIndex
        while (i > 0) {
            val arr: Array<T?> = items!!
            val parent = (i - 1) / 2
            if (arr[parent]!! <= arr[i]!!) return
            swap(i, parent)
            i = parent
        }
    }
    
    fun swap(index1: Int, index2: Int) {
        val hey: Array<T?> = items!!
        val index1Hey = hey[index2]!!
        val index2Hey = hey[index1]!!
        hey[index1] = index1Hey
        hey[index2] = index2Hey
        // Both stored indices are refreshed after every swap, so an element's recorded index
        // always matches its slot.
        index1Hey.setIndex(index1)
        index2Hey.setIndex(index2)
    }
}
