/*
 * Smooth scroller taking a fixed 0.35 ms per pixel that snaps targets to the start edge
 * horizontally.
 */
package app.ui.util

import android.content.Context
import android.util.DisplayMetrics

import androidx.recyclerview.widget.LinearSmoothScroller

class SlowStartSnapScroller(context: Context) : LinearSmoothScroller(context) {
  override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics) = 0.35f
  override fun getHorizontalSnapPreference() = SNAP_TO_START
}
