/*
 * Click listener that finds the Activity behind a possibly wrapped Context and triggers its back
 * handling.
 */
package app.rating

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View

internal class BackButtonClickListener(
    private val context: Context,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                // Walk up the wrapper chain until the hosting activity is found
                var currentContext = context
                // The loop stops at the first Activity or at any context that is not a
                // ContextWrapper; if no Activity turns up, the safe cast gives null and the click
                // does nothing.
                while (currentContext is ContextWrapper && currentContext !is Activity) {
                    currentContext = currentContext.baseContext
                }
                (currentContext as? Activity)?.onBackPressed()
            }
            else -> {
                var currentContext = context
                while (currentContext is ContextWrapper && currentContext !is Activity) {
                    currentContext = currentContext.baseContext
                }
                (currentContext as? Activity)?.onBackPressed()
            }
        }
    }
}
