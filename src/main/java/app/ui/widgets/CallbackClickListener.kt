/*
 * Click listener that runs the supplied callback on every click, whatever value variant holds.
 */
package app.ui.widgets

import android.view.View

class CallbackClickListener(
    private val callback: () -> Unit,
    private val variant: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (variant) {
            0 -> callback()
            else -> callback()
        }
    }
}
