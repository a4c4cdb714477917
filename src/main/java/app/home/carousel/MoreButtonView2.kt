/*
 * A ConstraintLayout that inflates a button on first use and binds it as a more button with a
 * fixed foreground, a label and a click action.
 */
package app.home.carousel

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import au.com.velsarex.ares.R

class MoreButtonView2(context: Context) : ConstraintLayout(context, null, 0) {

    /**
     * The layout is inflated the first time bindButton reads buttonView.
     */
    private val binding by lazy(MoreButtonInflater(context, this))
    private val buttonView: View
        get() = binding.buttonView

    fun bindButton(butDesc: String, handler: MoreButtonClickAction) {
        with(buttonView) {
            foreground = buttonView.context.getDrawable(R.drawable.more_button_foreground)
            contentDescription = butDesc

            this.setOnClickListener {
                handler()
            }
        }
    }

    companion object {
        const val ITEM_TYPE = 0
    }
}
