/*
 * Sets the menu background's activated state to match the text item's focus.
 */
package app.tray

import android.view.View

class FocusChangeListener(
    private val owner: TextItemViewHolder
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) = with(owner) {
        binding.itemMenuBackground.isActivated = hasFocus
    }
}
