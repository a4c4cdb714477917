/*
 * Always returns false; populateCollectionItemInfo uses it as the selected flag when an item has
 * no t_2.t entry.
 */
package semantics

object FalseValueSupplier : () -> Boolean {
    override fun invoke(): Boolean {
        return false
    }
}
