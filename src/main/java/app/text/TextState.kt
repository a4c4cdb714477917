/*
 * Holds mutable per-text state under a fixed id: the text delegate, an optional owner, the latest
 * layout result, a Long style value, and a layout callback that defaults to a shared no-op object.
 */
package app.text

import app.text.n_2
import app.layout.h_2
import u1.p_2

internal class TextState(
    textDelegate: n_2,
    val id: Long
) {

    var textDelegate: n_2 = textDelegate
        set(value) {
            field = value
        }

    var owner: h_2? = null

    var textLayoutResult: p_2? = null

    var textStyle: Long = z0.c_2.c

    // callback to get text layout
    var onTextLayout: (p_2) -> Unit = NoOpTextLayoutCallback

    object NoOpTextLayoutCallback : (p_2) -> Unit {
        override fun invoke(it: p_2) { /* Do nothing */
        }
    }
}
