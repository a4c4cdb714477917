// Stands in for the index checks of Kotlin's collection internals (AbstractList's companion),
// which the optimised build inlined and which have no public counterpart.
package p0

object b_2 {
    @JvmStatic
    fun a(index: Int, size: Int) {
        if (index < 0 || index >= size) throw IndexOutOfBoundsException("index: $index, size: $size")
    }

    @JvmStatic
    fun c(fromIndex: Int, toIndex: Int, size: Int) {
        if (fromIndex < 0 || toIndex > size) {
            throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
        }
        if (fromIndex > toIndex) throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
    }
}
