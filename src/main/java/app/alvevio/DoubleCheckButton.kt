/*
 * A focusable button with two text labels and a tick icon that can be toggled between checked and
 * unchecked. It inflates its layout into itself, binds the icon and both labels, and throws if any
 * of them is missing. Setting checked updates the selected flag, the icon's visibility and the
 * large label's font weight, then restyles both labels. Focus changes, through
 * DoubleCheckFocusListener, and enable changes restyle the labels too.
 */
package app.alvevio

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.databinding.DoubleCheckButtonBinding
import app.ui.content.ViewStyler
import app.ui.util.applyFontWeight
import views.ViewFinder
import au.com.velsarex.ares.R
import au.com.velsarex.widgets.core.StmTextView

open class DoubleCheckButton @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null) : LinearLayout(ctx, attrs) {
    /**
     * Built by hand in init from the three views found there; the three vals below are shortcuts
     * into it.
     */
    var binding: DoubleCheckButtonBinding
    val buttonSmall: StmTextView
    val buttonLarge: StmTextView
    val icon: ImageView

    /**
     * The field is stored first, so the icon line reads the new value. isSelected is set before
     * refreshStyle because the styling reads the selected flag. Unchecked uses INVISIBLE, so the
     * icon keeps its space in the layout.
     */
    var checked: Boolean = false
        set(value) {
            field = value
            isSelected = value
            icon.visibility = if (checked) View.VISIBLE else View.INVISIBLE
            refreshStyle()
            buttonLarge.applyFontWeight(if (checked) 500 else 300)
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_stm_double_check_button, this)
        // Id of the first required child view that could not be found
        var missingId = R.id.button_icon
        val iconView = ViewFinder.findChildViewById(R.id.button_icon, this) as ImageView?
        var largeView: StmTextView? = null
        var smallView: StmTextView? = null
        // Views are looked up in the order icon, large, small, and missingId moves on only after
        // each one is found. For example, if icon and large are found but small is not, missingId
        // is left at button_small and the exception names that view.
        if (iconView != null) {
            missingId = R.id.button_large
            largeView = ViewFinder.findChildViewById(R.id.button_large, this) as StmTextView?
            if (largeView != null) {
                missingId = R.id.button_small
                smallView = ViewFinder.findChildViewById(R.id.button_small, this) as StmTextView?
            }
        }
        if (iconView == null || largeView == null || smallView == null) {
            val resourceName = resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        binding = DoubleCheckButtonBinding(iconView, largeView, smallView)
        buttonSmall = binding.buttonSmall
        buttonLarge = binding.buttonLarge
        icon = binding.buttonIcon
        isFocusable = true
        isFocusableInTouchMode = true
        clipChildren = false
        clipToPadding = false
        // The button takes focus itself instead of its labels, so focus changes reach the listener
        // set below.
        descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        val selectableItemAttr = TypedValue()
        // Resolves the theme's selectableItemBackground to a resource id and draws it as the
        // foreground, over the labels.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, selectableItemAttr, true)
        foreground = ContextCompat.getDrawable(context, selectableItemAttr.resourceId)
        val margin = resources.getDimension(R.dimen.check_btn_padding).toInt()
        setPadding(margin, margin, margin, margin)
        onFocusChangeListener = DoubleCheckFocusListener(this)
    }

    fun refreshStyle() {
        // Inside apply, isSelected and context belong to each label. The labels still follow the
        // button's state, because a ViewGroup passes setSelected on to its children.
        buttonLarge.apply {
            ViewStyler.applySelectionColor(this, context, isSelected)
            ViewStyler.applySelectionStyle(this, context, isSelected)
        }
        buttonSmall.apply {
            ViewStyler.applySelectionColor(this, context, isSelected)
            ViewStyler.applySelectionStyle(this, context, isSelected)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        refreshStyle()
    }
}
