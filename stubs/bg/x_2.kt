// Stands in for kotlinx.coroutines' internal Symbol (a named marker value compared by identity),
// which the optimised build inlined and which has no public counterpart.
package bg

class x_2(@JvmField val symbol: String) {
    override fun toString(): String = "<$symbol>"
}
