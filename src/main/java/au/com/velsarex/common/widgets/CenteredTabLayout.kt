package au.com.velsarex.common.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import au.com.velsarex.widgets.core.SafeTabLayout

class CenteredTabLayout @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null) : SafeTabLayout(ctx, attrs) {

  /**
   * Pads the tab strip so that the first and the last tab can sit in the
   * middle of the layout.
   */
  override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
    // Runs first so that the tab widths read below are current.
    super.onLayout(changed, l, t, r, b)

    // Expects child 0 to be a ViewGroup, otherwise the cast throws.
    val group = getChildAt(0) as ViewGroup
    val firstItemWidth = group.getChildAt(0)?.width ?: 0
    // With no tabs, both widths fall back to 0.
    val lastItemWidth = group.getChildAt(group.childCount - 1)?.width ?: 0

    // Width 1080 and a 200 wide first tab give 540 - 100 = 440.
    val start = (width / 2) - (firstItemWidth / 2)
    val end = (width / 2) - (lastItemWidth / 2)

    group.setPaddingRelative(start, 0, end, 0)
  }
}
