/*
 * Builds a picture-in-picture arrangement in the given ConstraintSet. The first container is
 * pinned to all parent edges. The second is anchored only to the first one's bottom and end, then
 * given a width derived from the viewport. Its corner margins come from a border width chosen by
 * orientation and device size, and an elevation layers the small player above the large one.
 */
package app.multiview

import android.content.Context
import androidx.constraintlayout.widget.ConstraintSet
import app.ui.helpers.constrainAllIds
import app.ui.helpers.constrainWidget
import app.ui.helpers.getBorderStrokeWidth
import app.ui.helpers.second
import app.ui.util.isLandscape
import app.ui.util.isTablet
import au.com.velsarex.ares.R
import dimens.DimensionHelpers
import kotlin.math.min

/**
 * Picture-in-picture layout: the second video is shown as a small player over the
 * bottom end corner of the first one.
 */
abstract class PipSplitLayout : ContentMenuCallback() {

    override fun getIconRes(): Int = R.drawable.ic_split_view_pip

    override fun applyConstraints(
        context: Context,
        constraints: ConstraintSet,
        containerIds: ArrayList<Int>,
        viewportWidth: Int,
        viewportHeight: Int
    ): ConstraintSet {

        val borderWidth = getBorderStrokeWidth(context)

        constraints.apply {
            connect(containerIds.first(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            connect(containerIds.first(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            connect(containerIds.first(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(containerIds.first(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            constrainAllIds(containerIds)

            // Clearing top and start leaves the second container held only at bottom and end, so
            // it sits in that corner instead of stretching across the first.
            clear(containerIds.second(), ConstraintSet.TOP)
            connect(
                containerIds.second(),
                ConstraintSet.BOTTOM,
                containerIds.first(),
                ConstraintSet.BOTTOM
            )
            clear(containerIds.second(), ConstraintSet.START)
            connect(
                containerIds.second(),
                ConstraintSet.END,
                containerIds.first(),
                ConstraintSet.END
            )
        }

        // Landscape or tablet keeps getBorderStrokeWidth's value. Otherwise the
        // border_stroke_width dimension in pixels is used for both corner margins.
        val finalBorderWidth = borderWidth
            .takeIf { isLandscape(context) || isTablet(context) }
            ?: run {
                context.resources.getDimensionPixelSize(R.dimen.border_stroke_width)
            }

        DimensionHelpers.run {
            // The width is the smaller of viewportWidth and the converted viewportHeight, times
            // pip_player_size_ratio. For example, min(1080, 600) × 0.3 = 180.
            constraints.constrainWidget(
                id = containerIds.second(),
                width = (min(
                    viewportWidth.toFloat(),
                    viewportHeight.toPx().toFloat()
                ) * context.resources.getDimension(R.dimen.pip_player_size_ratio)).toInt(),
                marginBottom = finalBorderWidth,
                marginEnd = finalBorderWidth,
                elevation = getMargin(context)
            )
        }

        return constraints
    }
}
