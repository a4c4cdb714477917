/*
 * Highlights the overlay's multi-select control when focus changes. On focus it tints the
 * multi-selected layout and fills the indicator with the brand color. On losing focus it removes
 * the tint and sets the indicator to white. Only the overlay's views change, never the view passed
 * in.
 */
package app.alvevio

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import au.com.velsarex.ares.R
import au.com.velsarex.player.common.widgets.MultiSelectorOverlay

class ImageTintFocusListener(private val overlay: MultiSelectorOverlay, private val context: Context) : View.OnFocusChangeListener {

  override fun onFocusChange(view: View?, hasFocus: Boolean) {
    if (hasFocus) {
      overlay.binding.multiSelectedLayout.imageTintList =
        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.brand))
      overlay.binding.indicator.setBackgroundColor(
        ContextCompat.getColor(
          context,
          R.color.brand
        )
      )
    } else {
      // A null tint list drops the tint entirely, leaving the image's own colors.
      overlay.binding.multiSelectedLayout.imageTintList = null
      overlay.binding.indicator.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
    }
  }
}
