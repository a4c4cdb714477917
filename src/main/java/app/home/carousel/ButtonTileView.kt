/*
 * A ConstraintLayout that inflates a button layout into itself on first use and binds a Button
 * model to it, setting the selection foreground, the accessibility label and the click action.
 */
package app.home.carousel

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import au.com.velsarex.ares.R
import au.com.velsarex.network.model.home.Button

class ButtonTileView(context: Context) : ConstraintLayout(context, null, 0) {

    /**
     * Inflation waits until buttonView is first read, which happens in bindButton.
     */
    private val binding by lazy(CarouselItemInflater(context, this))
    private val buttonView: View
        get() = binding.buttonView
    private val selectedForeground: Drawable? = context.getDrawable(R.drawable.add_button_foreground_selected)
    private val defaultForeground: Drawable? = context.getDrawable(R.drawable.add_button_foreground_unselected)

    fun bindButton(item: Button, handler: ButtonClickAction) {
        with(buttonView) {
            isFocusable = true
            // A null isSelected leaves the current foreground untouched, so a reused view keeps
            // its earlier state.
            item.isSelected?.let {
                foreground = if (it) selectedForeground else defaultForeground
            }

            contentDescription = item.label ?: ""

            this.setOnClickListener {
                handler()
            }
        }
    }

    companion object {
        const val ITEM_TYPE = 0
    }
}
