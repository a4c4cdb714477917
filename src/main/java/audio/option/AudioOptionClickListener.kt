/*
 * Routes a click by its type: 0 passes an audio row's codec to its holder's selection callback,
 * and any other type clicks a banner image card view. Holder and model are cast on click, so a
 * mismatched pair throws ClassCastException.
 */
package audio.option

import android.view.View
import com.appboy.models.cards.BannerImageCard
import com.appboy.ui.widget.BannerImageCardView

class AudioOptionClickListener(private val type: Int, private val holder: Any, private val model: Any): View.OnClickListener {
    @Override
    override fun onClick(p0: View?) {
        when(type) {
            0 -> {
                val holder = holder as AudioOptionViewHolder
                val model = model as AudioOptionState
                holder.audioOptionSelected(model.audioOption)
            }
            else -> {
                val holder = holder as BannerImageCardView
                model as BannerImageCard
                // The card view's own click listener (set in onSetCard) handles the card click.
                holder.performClick()
            }
        }
    }
}
