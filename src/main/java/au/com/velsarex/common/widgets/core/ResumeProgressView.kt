package au.com.velsarex.common.widgets.core

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** The bar under a tile showing how much of a title has been watched, in percent. */
class ResumeProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyleHorizontal
) : ProgressBar(context, attrs, defStyleAttr) {

    init {
        max = 100
    }

    /** [percentage] watched, 0..100; [duration] of the title, or -1 when unknown. */
    fun setProgress(percentage: Int, duration: Number?) {
        progress = percentage.coerceIn(0, max)
    }
}
