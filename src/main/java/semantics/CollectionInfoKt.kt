/*
 * Fills in accessibility collection-item info for an r node. If l_2.a finds t_2.g_3 in node.f(),
 * the node first gets an item at row 0 and column 0 with zero spans. Then, if the node's g()
 * parent has t_2.e_4, the code gathers that parent's children that carry t_2.t and gives the node
 * its position among them. areSpacingUniform decides whether that position goes into the row or
 * the column.
 */
package semantics

import android.view.accessibility.AccessibilityNodeInfo
import d3.c_2
import app.semantics.l_2
import app.semantics.r
import app.semantics.t_2
import kotlin.math.abs

fun populateCollectionItemInfo(node: r, info: c_2) {
    if (l_2.a(node.f(), t_2.g_3) != null) {
        val config = node.f()
        // Selected comes from the t_2.t entry, or false when that entry is absent.
        val selected = (config.a[t_2.t] ?: DefaultFalseValue.invoke()) as Boolean
        info.a.setCollectionItemInfo(
            AccessibilityNodeInfo.CollectionItemInfo.obtain(
                /* rowIndex = */ 0,
                /* rowSpan = */ 0,
                /* columnIndex = */ 0,
                /* columnSpan = */ 0,
                /* heading = */ false,
                /* selected = */ selected,
            )
        )
    }

    // Stops once the first step is done when node.g() is null.
    val parent = node.g() ?: return
    if (l_2.a(parent.f(), t_2.e_4) != null) {
        val collectionInfo = l_2.a(parent.f(), t_2.f_4)
        // Skip parents that report a negative row or column count.
        if (collectionInfo != null && !(collectionInfo.a >= 0 && collectionInfo.b >= 0)) {
            return
        }
        // The node itself must carry t_2.t, or it gets no position.
        if (!node.f().c(t_2.t)) {
            return
        }
        val items = ArrayList<r>()
        val children = parent.e(false)
        // Only children carrying t_2.t are collected, so i below is the node's rank among those
        // children, not among all children.
        for (i in 0 until children.size) {
            val child = children[i]
            if (child.f().c(t_2.t)) {
                items.add(child)
            }
        }
        if (items.isNotEmpty()) {
            val verticalSpacing = items.areSpacingUniform()
            for (i in 0 until items.size) {
                val item = items[i]
                // Matches by comparing f fields; the loop does not break, so if several items
                // match, the last one's info is the one left set.
                if (item.f == node.f) {
                    // When areSpacingUniform returns true, position i goes to columnIndex with
                    // rowIndex 0; otherwise it goes to rowIndex with column 0. For example, the
                    // second of three items becomes either (row 0, column 1) or (row 1, column 0).
                    val index = if (verticalSpacing) 0 else i
                    val zero = if (verticalSpacing) i else 0
                    val config = item.f()
                    val selected = (config.a[t_2.t] ?: FalseValueSupplier.invoke()) as Boolean
                    info.a.setCollectionItemInfo(
                        AccessibilityNodeInfo.CollectionItemInfo.obtain(
                            /* rowIndex = */ index,
                            /* rowSpan = */ 1,
                            /* columnIndex = */ zero,
                            /* columnSpan = */ 1,
                            /* heading = */ false,
                            /* selected = */ selected,
                        )
                    )
                }
            }
        }
    }
}

/**
 * Sums the distances between neighbouring nodes and returns true when the
 * horizontal total exceeds the vertical one.
 */
fun ArrayList<r>.areSpacingUniform(): Boolean {
    // With fewer than two items there are no neighbour differences to compare, so the result is
    // true.
    if (size < 2) {
        return true
    }

    val diffs: List<z0.c_2> = when (size) {
        0, 1 -> {
            emptyList()
        }
        else -> {
            val diffs: MutableList<z0.c_2> = ArrayList()
            var prev: r = this[0]
            for (i in 1..lastIndex) {
                val current = this[i]
                // For each neighbouring pair, the absolute differences of the z0.c_2.b and
                // z0.c_2.c values of d().a() are combined by g.a_2.c into one entry, so n items
                // give n − 1 entries.
                val distance = g.a_2.c(
                    abs(
                        (z0.c_2.b(prev.d().a()) - z0.c_2.b(current.d().a()))
                    ),
                    abs(
                        (z0.c_2.c(prev.d().a()) - z0.c_2.c(current.d().a()))
                    ),
                )
                diffs.add(z0.c_2(distance))
                prev = current
            }
            diffs
        }
    }

    // Folds the list from left to right; the size check above ensures the list here is never
    // empty.
    fun List<z0.c_2>.fastReduce(
        operation: (z0.c_2, z0.c_2) -> z0.c_2,
    ): z0.c_2 {
        return when {
            size == 1 -> {
                first()
            }
            isEmpty() -> {
                throw UnsupportedOperationException("Empty collection can't be reduced.")
            }
            else -> {
                var accumulator = first()
                for (index in 1..lastIndex) {
                    accumulator = operation(accumulator, this[index])
                }
                accumulator
            }
        }
    }

    // Combines all the entries pairwise through z0.c_2.f into one total.
    val sum = diffs.fastReduce { left, right ->
        z0.c_2(z0.c_2.f(left.a, right.a))
    }
    val x = z0.c_2.b(sum.a)
    val y = z0.c_2.c(sum.a)
    // For example, x = 30 and y = 10 gives true, while equal totals give false.
    return y < x
}

fun r.hasCollectionInfo(): Boolean {
    // True when l_2.a finds either t_2.f_4 or t_2.e_4 in f().
    return l_2.a(f(), t_2.f_4) != null || l_2.a(f(), t_2.e_4) != null
}

/**
 * The default for an absent t_2.t entry in the first step of populateCollectionItemInfo.
 */
object DefaultFalseValue : () -> Boolean {
    override fun invoke(): Boolean {
        return false
    }
}
