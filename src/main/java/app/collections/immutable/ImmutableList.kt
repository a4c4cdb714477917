/*
 * Declares a read-only list type with a SubList view that reads through to its source by adding a
 * fixed offset to each index, so no elements are copied.
 */
package app.collections.immutable

interface ImmutableList<out E> : List<E> {

    // View of source between fromIndex (inclusive) and toIndex (exclusive)
    class SubList<E>(source: ImmutableList<E>, fromIndex: Int, toIndex: Int) : AbstractList<E>(), ImmutableList<E> {
        private val source: ImmutableList<E> = source
        private val offset: Int = fromIndex
        private var length: Int

        init {
            p0.b_2.c(fromIndex, toIndex, source.size)
            // For fromIndex 2 and toIndex 5 the view has length 3 and maps index 0 to source index
            // 2.
            length = toIndex - fromIndex
        }

        override fun get(index: Int): E {
            p0.b_2.a(index, length)
            return source[offset + index]
        }

        override fun subList(fromIndex: Int, toIndex: Int): List<E> {
            p0.b_2.c(fromIndex, toIndex, length)
            // Offsets are added onto the original source instead of wrapping this view, e.g.
            // offset 2 with subList(1, 3) covers source indices 3 and 4.
            return SubList(source, offset + fromIndex, offset + toIndex)
        }

        override val size: Int
            get() = length
    }
}
