/*
 * Shows the index icon for one multi-view content item, and hides it when there is no index.
 * Indices 0 to 3 show a numbered add drawable, or a minus drawable when selected. Any other index,
 * including negatives, shows the plus drawable. The view copies its parent's drawable state, so
 * the selector drawables follow the parent's selection.
 */
package au.com.velsarex.player.common.multi

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import au.com.velsarex.ares.R
import databinding.ContentItemNumberBinding

class ContentItemNumberView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
) : FrameLayout(context, attributeSet) {

    private val binding = ContentItemNumberBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Lets the selector drawables take their pressed and selected state from the parent view
        // rather than from this view.
        isDuplicateParentStateEnabled = true
    }

    fun setIndex(index: Int?, isSelected: Boolean) {
        binding.playerAssetIndexImageView.isGone = index == null
        // A null index only hides the icon; the drawable currently shown is left as it is.
        index ?: return

        binding.playerAssetIndexImageView.setImageDrawable(
            when (index) {
                in INDEX_ICON_IDS.indices -> {
                    // Selection swaps the number for a minus only when the index is in range. For
                    // example, index 2 selected shows the minus, index 2 unselected shows the "add
                    // 3" drawable, and index 7 always shows the plus.
                    when (isSelected) {
                        true -> R.drawable.player_ic_minus_selector
                        else -> INDEX_ICON_IDS[index]
                    }
                }
                else -> R.drawable.player_ic_plus_selector
            }.let {
                ContextCompat.getDrawable(context, it)
            }
        )
    }

    companion object {
        @JvmStatic
        private val INDEX_ICON_IDS = arrayOf(
            R.drawable.player_ic_multi_add_1_selector,
            R.drawable.player_ic_multi_add_2_selector,
            R.drawable.player_ic_multi_add_3_selector,
            R.drawable.player_ic_multi_add_4_selector
        )
    }
}
