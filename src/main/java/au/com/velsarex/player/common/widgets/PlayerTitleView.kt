package au.com.velsarex.player.common.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import au.com.velsarex.ares.R
import au.com.velsarex.widgets.core.StmTextView

/**
 * TextView that holds the title of the content being played.
 */
class PlayerTitleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : StmTextView(context, attrs) {

    var exitLabelShown = true
    var title: String = ""

    /**
     * The exit label is shown until the view first becomes visible; after that the stored title is shown.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)

        // Checked before the flag is cleared, so the first change to VISIBLE keeps the exit label
        // and later ones swap in the stored title.
        if (!exitLabelShown && visibility == View.VISIBLE) {
            setText(title)
        }

        if (visibility == View.VISIBLE) {
            exitLabelShown = false
        }
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        // The latest text is stored even while the exit label is displayed.
        title = text.toString()

        super.setText(if (exitLabelShown) context.getString(R.string.title_exit) else title, type)
    }
}
