package multiview

import androidx.annotation.DrawableRes
import au.com.velsarex.ares.R

/** The split-view arrangements the layout selector shows, each with its selector icon. */
sealed class SplitLayout(@DrawableRes private val icon: Int) {
    /** The arrangement itself, as the key of icon tables. */
    val self: SplitLayout get() = this

    @DrawableRes
    fun iconRes(): Int = icon

    object TwoUpHorizontal : SplitLayout(R.drawable.ic_split_view_2up_horizontal)
    object Pip : SplitLayout(R.drawable.ic_split_view_pip)
    object ThreeUp : SplitLayout(R.drawable.ic_split_view_3up)
    object FourUp : SplitLayout(R.drawable.ic_split_view_4up)
    object FourGrid : SplitLayout(R.drawable.ic_split_view_4grid)
}
