package dimens

import android.content.Context
import android.content.res.Resources
import androidx.annotation.DimenRes

/** Dimension conversions for views laid out in code. */
object DimensionHelpers {
    /** This many dp, in pixels of the device's screen. */
    fun Int.toPx(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    /** This many pixels of the device's screen, in dp. */
    @JvmStatic
    fun fromPixels(px: Int): Int = (px / Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    /** The dimension resource [id], in whole pixels. */
    @JvmStatic
    fun getDimenPx(@DimenRes id: Int, context: Context): Int = context.resources.getDimensionPixelSize(id)

    /** The dimension resource [id], in whole pixels. */
    @JvmStatic
    fun dimen(@DimenRes id: Int, context: Context): Int = getDimenPx(id, context)
}
