/*
 * Accepts any IME action and does nothing with it.
 */
package ui.keyboard

object NoOpActionConsumer : (androidx.compose.ui.text.input.ImeAction) -> Unit {
    override fun invoke(action: androidx.compose.ui.text.input.ImeAction) {
    }
}
