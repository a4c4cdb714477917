package app.multiview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import au.com.velsarex.ares.R
import au.com.velsarex.widgets.core.StmTextView
import dimens.DimensionHelpers

/**
 * Text view showing the placeholder background and "select video #" text.
 */
internal class PlaceholderTextView @JvmOverloads constructor(
    context: Context, attr: AttributeSet?
) : StmTextView(context, attr) {

    /** The placeholder text strings*/
    private val placeHolders by lazy {
        // The order follows the video index: index 0 shows select_video_1, up to index 3.
        arrayOf(
            context.getString(R.string.select_video_1),
            context.getString(R.string.select_video_2),
            context.getString(R.string.select_video_3),
            context.getString(R.string.select_video_4)
        )
    }

    init {
        val s = DimensionHelpers.getDimenPx(R.dimen.spacing_l, context)
        background = context.getDrawable(R.color.multiview_placeholder_bg)
        setTextColor(context.getColor(R.color.white))
        setPadding(s, s, s, s)
    }

    /**
     * Shows the placeholder text for the given video index.
     *
     * @param index index of the placeholder text to show
     * @param primary when true, placeholders other than the first are only centred horizontally
     */
    fun showPlaceholder(index: Int, primary: Boolean) {
        // An index outside 0..3 keeps the current text, but gravity is still updated.
        if (index in 0 until placeHolders.size) text = placeHolders[index]
        // Without a vertical flag, CENTER_HORIZONTAL places the text at the top, centred across.
        gravity = if (primary && index != 0) Gravity.CENTER_HORIZONTAL else Gravity.CENTER
    }
}
