/*
 * Restyles its owning DoubleCheckButton whenever the button gains or loses focus.
 */
package app.alvevio

import android.view.View

class DoubleCheckFocusListener(val owner: DoubleCheckButton) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        owner.refreshStyle()
    }
}
