/*
 * Composite check button that inflates view_stm_icon_button into itself and binds four required
 * child views by ID. Its checked state toggles the icon, the selected state and the label's font
 * weight together. Clicks and the enabled state are forwarded to the inner layout_button rather
 * than handled by this frame. Styled attributes supply the initial label, gravity, sub text and
 * icon.
 */
package au.com.velsarex.widgets.core

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import au.com.velsarex.ares.R
import databinding.ViewStmIconButtonBinding
import app.view.ViewUtils
import app.ui.util.ResourceStrings
import util.applyFontWeight
import views.ViewFinder as ViewLookup

/**
 * A check button with a label, an optional sub text and an icon that is shown while checked.
 */
class StmCheckButton @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet?
) : FrameLayout(ctx, attrs) {

    /**
     * This runs as a property initializer, so it completes before the init block further down
     * reads checkButton and subText. A missing child throws a NullPointerException that names the
     * resource ID.
     */
    private val binding: ViewStmIconButtonBinding = run {
        View.inflate(context, R.layout.view_stm_icon_button, this)
        val checkButtonView = ViewLookup.findChildViewById(R.id.check_button, this) as StmTextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.check_button))
        val iconView = ViewLookup.findChildViewById(R.id.icon, this) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.icon))
        val layoutButtonView = ViewLookup.findChildViewById(R.id.layout_button, this) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.layout_button))
        val subTextView = ViewLookup.findChildViewById(R.id.sub_text, this) as StmTextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.sub_text))
        ViewStmIconButtonBinding(checkButtonView, iconView, layoutButtonView, subTextView)
    }

    private val checkButton get() = binding.checkButton
    private val subText get() = binding.subText
    private val icon get() = binding.icon
    private val layoutButton get() = binding.layoutButton

    /**
     * layout_button owns the click listener, so it must be enabled and disabled in step with this
     * frame.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        layoutButton.isEnabled = enabled
    }

    /**
     * The initializer writes the field directly without running the setter, so the icon keeps the
     * layout's own visibility until isChecked is first assigned.
     */
    var isChecked = false
        set(value) {
            field = value
            icon.visibility = if (field) View.VISIBLE else View.GONE
            // Setting the selected state lets state-based drawables follow the check. Checked
            // labels use weight 500 and unchecked labels use 300.
            isSelected = field
            applyFontWeight(checkButton, if (field) 500 else 300)
        }

    /**
     * The listener is registered on layout_button instead of the frame, so clicks are delivered
     * through that inner view.
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        layoutButton.setOnClickListener(l)
    }

    fun setTextGravity(gravity: Int) {
        layoutButton.gravity = gravity
    }

    fun setText(text: String) {
        checkButton.text = text
    }

    fun setIcon(@DrawableRes resId: Int) {
        icon.setImageResource(resId)
    }

    init {
        // Children may draw into the padding applied below.
        clipChildren = false
        clipToPadding = false
        isFocusable = true
        descendantFocusability = FOCUS_AFTER_DESCENDANTS
        // The same dimension is applied on all four sides.
        val paddingRes = resources.getDimension(R.dimen.check_btn_padding).toInt()
        setPadding(paddingRes, paddingRes, paddingRes, paddingRes)

        context.theme.obtainStyledAttributes(attrs, ViewUtils.iconTextAttrs, 0, 0).run {
            val textId = getResourceId(1, -1)
            // -1 means the attribute is absent. The string is resolved through ResourceStrings'
            // cache instead of setText(resId).
            if (textId != -1) {
                checkButton.text = ResourceStrings.getCachedString(textId, context)
            }

            // Check TextView gravity
            val gravity = getInt(0, Gravity.CENTER)
            checkButton.gravity = gravity
            // getString returns null for an absent attribute, which leaves the text empty. The sub
            // text is shown only when its text is non-empty.
            subText.text = getString(3)
            subText.visibility = if (subText.text.isNotEmpty()) View.VISIBLE else View.GONE
            val drawableId = getResourceId(2, -1)
            if (drawableId != -1) {
                icon.setImageResource(drawableId)
            }
            // This must follow every read from the typed array.
            recycle()
        }
    }
}
