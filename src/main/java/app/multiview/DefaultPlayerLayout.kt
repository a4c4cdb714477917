/*
 * Arranges the given ConstraintSet so the first container fills the whole parent and the second,
 * third and fourth are hidden, giving a single-player layout. The same ConstraintSet instance is
 * changed in place and returned. The ids list is expected to hold four container ids.
 */
package app.multiview

import android.content.Context
import android.os.Build
import androidx.constraintlayout.widget.ConstraintSet
import app.ui.helpers.constrainAllIds
import app.ui.helpers.fourth
import app.ui.helpers.second
import app.ui.helpers.third

/**
 * Layout when a single asset is on screen.
 *
 */
abstract class DefaultPlayerLayout : ContentMenuCallback() {
    /**
     * Returns 0, an id Android never assigns to a resource, so this layout supplies no icon.
     */
    override fun getIconRes(): Int = 0

    override fun applyConstraints(
        context: Context,
        constraints: ConstraintSet,
        containerIds: ArrayList<Int>,
        viewportWidth: Int,
        viewportHeight: Int
    ): ConstraintSet {
        constraints.apply {
            connect(containerIds.first(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            connect(containerIds.first(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            connect(containerIds.first(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(containerIds.first(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            // Pinning the first container to all four parent edges makes it stretch over the whole
            // parent.
            constrainAllIds(containerIds)
            // The other containers are hidden: gone above API 28, invisible otherwise
            val hiddenVisibility =
                if (Build.VERSION.SDK_INT > 28) ConstraintSet.GONE else ConstraintSet.INVISIBLE
            setVisibility(containerIds.second(), hiddenVisibility)
            setVisibility(containerIds.third(), hiddenVisibility)
            setVisibility(containerIds.fourth(), hiddenVisibility)
        }

        return constraints
    }
}
