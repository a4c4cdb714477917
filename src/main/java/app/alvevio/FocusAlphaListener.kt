/*
 * Highlights a multi-selector row on focus by making it fully opaque and tinting its image in the
 * brand color. On losing focus, the row drops back to 0.2 alpha unless the holder's item is
 * selected, and the tint is cleared.
 */
package app.alvevio

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import au.com.velsarex.ares.R

class FocusAlphaListener(val view: View, val holder: MultiSelectorViewHolder) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        this.view.apply {
            // Uses the same alpha rule as MultiSelectorAdapter's bind, with focus added as a
            // reason to stay opaque.
            alpha = when {
                hasFocus              -> 1f
                holder.item?.selected == true -> 1f
                else                  -> 0.2f
            }
        }
        if (hasFocus) {
            holder.binding.image.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(this.view.context, R.color.brand))
        } else {
            holder.binding.image.imageTintList = null
        }
    }
}
