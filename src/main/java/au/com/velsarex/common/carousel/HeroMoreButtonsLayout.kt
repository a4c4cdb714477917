package au.com.velsarex.common.carousel

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.home.carousel.MoreButtonView
import au.com.velsarex.ares.R
import au.com.velsarex.network.model.home.Button

class HeroMoreButtonsLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs, 0) {

    init {
        orientation = VERTICAL
        // The buttons stack vertically, with dividers only between them.
        showDividers = SHOW_DIVIDER_MIDDLE
        dividerDrawable = context.getDrawable(R.drawable.button_divider)
    }

    /**
     * A null button still adds a view, and bindButton receives the null.
     */
    fun addButton(button: Button?, onClick: () -> Unit) {
        addView(
            MoreButtonView(context).also { view ->
                view.bindButton(button, onClick)
            }
        )
    }
}
