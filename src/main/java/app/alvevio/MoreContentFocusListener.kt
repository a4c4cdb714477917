/*
 * Restyles the overlay's more-content button when focus changes. On focus it uses semi-bold type
 * at the medium text size with white text. On losing focus it goes back to light type at the small
 * size. Only the overlay's button changes, never the view passed in.
 */
package app.alvevio

import android.content.Context
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import au.com.velsarex.ares.R
import au.com.velsarex.player.common.widgets.MultiSelectorOverlay

class MoreContentFocusListener(private val overlay: MultiSelectorOverlay, private val context: Context) : View.OnFocusChangeListener {

  override fun onFocusChange(view: View?, hasFocus: Boolean) {
    if (hasFocus) {
      overlay.binding.moreContentButton.typeface = ResourcesCompat.getFont(context, R.font.gibson_semi_bold)
      val moreContentButton = overlay.binding.moreContentButton
      // getDimension returns pixels, so the size is set in pixel units to avoid scaling it a
      // second time.
      moreContentButton.setTextSize(
        TypedValue.COMPLEX_UNIT_PX,
        moreContentButton.resources.getDimension(R.dimen.textSize_m)
      )
      overlay.binding.moreContentButton.setTextColor(ContextCompat.getColor(context, R.color.white))
    } else {
      overlay.binding.moreContentButton.typeface = ResourcesCompat.getFont(context, R.font.gibson_light)
      val moreContentButton = overlay.binding.moreContentButton
      // Same pixel-unit pairing as the focused branch, using the small text size.
      moreContentButton.setTextSize(
        TypedValue.COMPLEX_UNIT_PX,
        moreContentButton.resources.getDimension(R.dimen.textSize_s)
      )
    }
  }
}
