/*
 * Click listener that ignores the clicked view and runs the stored callback on every click.
 */
package app.rating

import android.view.View

internal class CallbackClickListener(
    val callback: () -> Unit,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> callback.invoke()
            else -> callback.invoke()
        }
    }
}
