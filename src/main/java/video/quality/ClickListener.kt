package video.quality

import android.view.View
import com.appboy.models.cards.CaptionedImageCard
import com.appboy.ui.widget.CaptionedImageCardView

/**
 * Gets called when the given object is clicked and calls the corresponding function
 */
class ClickListener(val kind: Int, val target: Any, val argument: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // Kind 0 expects a QualityViewHolder and a VideoQualityState; any other kind expects
            // the card types, so a mismatched pair throws ClassCastException.
            0 -> (target as QualityViewHolder).videoOptionSelected.invoke((argument as VideoQualityState).quality)
            // The card view's own click listener (set in onSetCard) handles the card click.
            else -> (target as CaptionedImageCardView).also { argument as CaptionedImageCard }.performClick()
        }
    }
}
