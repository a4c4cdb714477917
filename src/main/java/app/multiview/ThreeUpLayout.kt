/*
 * Builds a three-player arrangement: a large first container on the start side, with the second
 * and third stacked in a column at the end. Sizes come from the viewport width and the border
 * stroke width. When the preferred height would be too tall, they are shrunk to fit the viewport
 * height. Packed horizontal and vertical chains keep the group together, with border-width gaps
 * between the players.
 */
package app.multiview

import android.content.Context
import androidx.constraintlayout.widget.ConstraintSet
import app.ui.helpers.constrainWidget
import app.ui.helpers.getBorderStrokeWidth
import app.ui.helpers.second
import app.ui.helpers.third
import au.com.velsarex.ares.R
import dimens.DimensionHelpers
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Layout with one large video at the start and two smaller videos stacked at the end.
 */
abstract class ThreeUpLayout : ContentMenuCallback() {

    override fun getIconRes(): Int = R.drawable.ic_split_view_3up

    override fun applyConstraints(
        context: Context,
        constraints: ConstraintSet,
        containerIds: ArrayList<Int>,
        viewportWidth: Int,
        viewportHeight: Int
    ): ConstraintSet {

        val borderWidth = getBorderStrokeWidth(context)

        // For example, viewportWidth 1000 and borderWidth 8 give (9000 − 200) / 48 ≈ 183.3,
        // rounded to 183. This becomes each side container's height.
        val verticalMargin = ((9 * viewportWidth - 25 * borderWidth) / 48f).roundToInt()

        // Two side containers plus the border gap between them: 8 + 2 × 183 = 374.
        val preferredHeight = borderWidth + verticalMargin * 2

        // Adjust the layout height and vertical margins in case it doesn't fit the screen height
        val (adjustedVerticalMargin, adjustedHeight) = if (preferredHeight > viewportHeight) {
            // If 374 exceeds a viewport height of, say, 300, the height becomes 300 and each side
            // container gets (300 − 8) / 2 = 146.
            val newHeight = viewportHeight
            val newVerticalMargin = ((newHeight - borderWidth) / 2f).roundToInt()
            newVerticalMargin to newHeight
        } else {
            verticalMargin to preferredHeight
        }

        // Widths reuse the computed heights, passed through DimensionHelpers' toPx.
        val mainContainerWidth = DimensionHelpers.run { adjustedHeight.toPx() }
        val sideContainerWidth = DimensionHelpers.run { adjustedVerticalMargin.toPx() }

        constraints.apply {
            connect(containerIds.first(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            connect(containerIds.first(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            connect(containerIds.first(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            // Linking first END to second START, and second START back to first END below, forms
            // the horizontal chain that CHAIN_PACKED holds together.
            connect(
                containerIds.first(),
                ConstraintSet.END,
                containerIds.second(),
                ConstraintSet.START
            )

            // The gap between the main container and the side column is borderWidth, or less when
            // the viewport leaves less room after both widths.
            constrainWidget(
                containerIds.first(), mainContainerWidth, adjustedHeight,
                marginEnd = min(viewportWidth - mainContainerWidth - sideContainerWidth, borderWidth),
                chainStyle = ConstraintSet.CHAIN_PACKED
            )

            connect(containerIds.second(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            // Second BOTTOM to third TOP, and third TOP back to second BOTTOM, form a vertical
            // chain from parent top to parent bottom.
            connect(
                containerIds.second(),
                ConstraintSet.BOTTOM,
                containerIds.third(),
                ConstraintSet.TOP
            )
            connect(
                containerIds.second(),
                ConstraintSet.START,
                containerIds.first(),
                ConstraintSet.END
            )
            connect(containerIds.second(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            // marginBottom of borderWidth is the only gap between the two stacked side containers.
            constrainWidget(
                containerIds.second(),
                sideContainerWidth,
                adjustedVerticalMargin,
                marginBottom = borderWidth,
                chainStyle = ConstraintSet.CHAIN_PACKED
            )

            connect(
                containerIds.third(),
                ConstraintSet.TOP,
                containerIds.second(),
                ConstraintSet.BOTTOM
            )
            connect(containerIds.third(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            // Third takes its start and end from second, so it stays in the same column without
            // its own horizontal chain.
            connect(
                containerIds.third(),
                ConstraintSet.START,
                containerIds.second(),
                ConstraintSet.START
            )
            connect(
                containerIds.third(),
                ConstraintSet.END,
                containerIds.second(),
                ConstraintSet.END
            )
            constrainWidget(
                containerIds.third(),
                sideContainerWidth,
                adjustedVerticalMargin,
                chainStyle = ConstraintSet.CHAIN_PACKED
            )
        }

        return constraints
    }
}
