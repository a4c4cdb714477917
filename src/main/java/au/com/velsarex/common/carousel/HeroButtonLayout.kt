/*
 * Lays out HeroWatchItemView buttons in a horizontal row, with the button_divider drawable between
 * them. Each addButton call appends one button to the end of the row.
 */
package au.com.velsarex.common.carousel

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import app.home.carousel.EmptyAction
import app.home.carousel.HeroWatchItemView
import au.com.velsarex.ares.R
import au.com.velsarex.network.model.home.Resume

class HeroButtonLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs, 0) {

    init {
        orientation = HORIZONTAL
        // SHOW_DIVIDER_MIDDLE draws dividers only between children, never before the first or
        // after the last.
        showDividers = SHOW_DIVIDER_MIDDLE
        dividerDrawable = context.getDrawable(R.drawable.button_divider)
    }

    fun addButton(
        title: String?,
        onClick: () -> Unit = EmptyAction,
        resume: Resume? = null,
        @ColorRes colorRes: Int = R.color.ares
    ) {
        // A null title adds no view at all.
        title ?: return
        addView(
            HeroWatchItemView(context).also { view ->
                view.bind(title, onClick, resume, colorRes)
            }
        )
    }
}
