/*
 * Adapts DoubleCheckButton for touch use. The whole control takes clicks, while neither it nor its
 * two inner buttons take focus. The inner buttons ignore clicks, so taps reach the outer view.
 */
package au.com.velsarex.player.mobile.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import au.com.velsarex.ares.R
import dimens.DimensionHelpers
import app.alvevio.DoubleCheckButton

class StmDoubleCheckButtonMobile @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null
) : DoubleCheckButton(ctx, attrs) {
    init {

        isClickable = true
        isFocusable = false
        isFocusableInTouchMode = false

        buttonSmall.apply {
            isFocusable = false
            isClickable = false
        }

        buttonLarge.apply {
            isFocusable = false
            isClickable = false
        }

        val typedValue = TypedValue()
        context.theme
            .resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
        foreground = androidx.core.content.ContextCompat.getDrawable(context, R.color.transparent)

        val padding = DimensionHelpers.getDimenPx(R.dimen.check_btn_padding, context)
        // Padding on the left, top and right comes from one dimension resource, and the bottom
        // padding is zero.
        setPadding(padding, padding, padding, 0)
    }
}
