/*
 * Appends the controller's current text layout result to the list and returns true; when there is
 * no layout yet, it adds nothing and returns false.
 */
package app.text

import app.text.k_2
import u1.p_2

internal class TextLayoutAdder(
    val controller: k_2
) : (MutableList<p_2>) -> Boolean {

    override fun invoke(result: MutableList<p_2>): Boolean {
        val layout = controller.a.textLayoutResult
        return if (layout == null) {
            false
        } else {
            result.add(layout)
            true
        }
    }
}
