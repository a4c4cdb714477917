/*
 * Accepts any list and ignores it.
 */
package ui.keyboard

object NoOpListConsumer : (List<*>) -> Unit {
    override fun invoke(list: List<*>) {
    }
}
