package app.compose.utils

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * Node of a doubly linked list; nodes that report [isRemoved] are skipped when linking.
 */
abstract class ListNode<N : ListNode<N>>(prev: N?) {
    @Volatile
    private var _next: Any? = null

    @Volatile
    private var _prev: Any? = prev

    /** True when there is no next node, including when the next reference is [ViewUtilsBase.CLOSED]. */
    val isTail: Boolean
        get() {
            val next = _next
            return (if (next === ViewUtilsBase.CLOSED) null else next as ListNode<*>?) == null
        }

    /**
     * The node must have a next node: a null or CLOSED next reference throws at the non-null
     * assertion. A null previous reference means the node is the head.
     */
    fun remove() {
        var prev: ListNode<*>?
        do {
            // Find the closest previous node that is not removed
            prev = _prev as ListNode<*>?
            while (prev != null && prev.isRemoved) prev = prev._prev as ListNode<*>?
            // Find the closest next node that is not removed
            val nextValue = _next
            var next = (if (nextValue === ViewUtilsBase.CLOSED) null else nextValue as ListNode<*>?)!!
            // Skipping removed nodes also needs a non-null next at each step; the chain must end
            // in a node that is not removed.
            while (next.isRemoved) {
                val following = next._next
                next = (if (following === ViewUtilsBase.CLOSED) null else following as ListNode<*>?)!!
            }
            // Link next and prev, bypassing removed nodes
            next._prev = prev
            if (prev != null) prev._next = next
            // Repeat while a neighbour got removed concurrently
        } while (next.isRemoved || prev != null && prev.isRemoved)
    }

    abstract val isRemoved: Boolean

    companion object {
        /**
         * The updaters find fields by the names "_next" and "_prev"; renaming those fields makes
         * this initializer throw.
         */
        @JvmField
        val nextUpdater = AtomicReferenceFieldUpdater.newUpdater(ListNode::class.java, Any::class.java, "_next")
        @JvmField
        val prevUpdater = AtomicReferenceFieldUpdater.newUpdater(ListNode::class.java, Any::class.java, "_prev")

        @JvmStatic
        fun nextOf(segment: Segment): Any? = (segment as ListNode<*>)._next
    }
}
