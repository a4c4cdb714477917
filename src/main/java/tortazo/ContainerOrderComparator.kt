package tortazo

/** Orders container indexes with [primary] first; the others keep their order (the sort is stable). */
class ContainerOrderComparator(private val primary: Int) : Comparator<Int> {
    override fun compare(a: Int, b: Int): Int = when {
        a == b -> 0
        a == primary -> -1
        b == primary -> 1
        else -> 0
    }
}
