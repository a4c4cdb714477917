/*
 * Lays out players as equal 16:9 cells of a columns-by-rows grid in a ConstraintSet. Cells are
 * filled row by row in containerIds order. applyConstraints sizes one cell from the viewport and
 * the border width. It then ties each cell to the parent on the grid's outer edges and to its
 * neighbours inside, so packed chains hold the grid together and centre it. Containers past
 * columns * rows are cleared and hidden.
 */
package app.multiview

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import app.ui.helpers.getBorderStrokeWidth
import au.com.velsarex.ares.R
import kotlin.math.min

/**
 * Equal 16:9 players in [columns] x [rows] cells, centred, one border apart; containers past the
 * grid are hidden.
 */
class GridSplitLayout(private val columns: Int, private val rows: Int) : ContentMenuCallback() {

    override fun getIconRes(): Int =
        if (rows == 1) R.drawable.ic_split_view_2up_horizontal else R.drawable.ic_split_view_4grid

    override fun applyConstraints(
        context: Context,
        constraints: ConstraintSet,
        containerIds: ArrayList<Int>,
        viewportWidth: Int,
        viewportHeight: Int
    ): ConstraintSet {
        val border = getBorderStrokeWidth(context)
        // The cell is as wide as the width allows, unless the height (at 16:9) allows less.
        val cellWidth = min(
            (viewportWidth - (columns - 1) * border) / columns,
            (viewportHeight - (rows - 1) * border) / rows * 16 / 9
        )
        // Integer division truncates the height. Example: a 1000 x 400 viewport, border 10, 2 x 2
        // grid gives min(495, 195 * 16 / 9 = 346) = 346 wide and 346 * 9 / 16 = 194 high.
        val cellHeight = cellWidth * 9 / 16
        val cells = columns * rows
        containerIds.forEachIndexed { index, id ->
            constraints.clear(id)
            // clear has already run, so a hidden container keeps no constraints from an earlier
            // layout.
            if (index >= cells) {
                constraints.setVisibility(id, View.GONE)
                return@forEachIndexed
            }
            // Row-major placement: with 2 columns, index 3 is row 1, column 1.
            val row = index / columns
            val column = index % columns
            constraints.constrainWidth(id, cellWidth)
            constraints.constrainHeight(id, cellHeight)
            constraints.setVisibility(id, View.VISIBLE)
            if (column == 0) {
                constraints.connect(id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                // The first cell of a row heads its horizontal chain; packed keeps the row's cells
                // together, centred between the parent's edges.
                constraints.setHorizontalChainStyle(id, ConstraintSet.CHAIN_PACKED)
            } else {
                constraints.connect(id, ConstraintSet.START, containerIds[index - 1], ConstraintSet.END)
            }
            if (column == columns - 1) {
                constraints.connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            } else {
                constraints.connect(id, ConstraintSet.END, containerIds[index + 1], ConstraintSet.START)
                // Only cells with a right-hand neighbour get the end margin, so a row has columns
                // - 1 border gaps.
                constraints.setMargin(id, ConstraintSet.END, border)
            }
            if (row == 0) {
                constraints.connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                constraints.setVerticalChainStyle(id, ConstraintSet.CHAIN_PACKED)
            } else {
                // Ties to the cell one row up, which assumes containerIds are in row-major order.
                constraints.connect(id, ConstraintSet.TOP, containerIds[index - columns], ConstraintSet.BOTTOM)
            }
            if (row == rows - 1) {
                constraints.connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            } else {
                constraints.connect(id, ConstraintSet.BOTTOM, containerIds[index + columns], ConstraintSet.TOP)
                constraints.setMargin(id, ConstraintSet.BOTTOM, border)
            }
        }
        return constraints
    }
}
