/*
 * Merges two values by keeping the first unless it is null.
 */
package app.semantics

object NullPreferringMerger : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return p1 ?: p2
    }
}
