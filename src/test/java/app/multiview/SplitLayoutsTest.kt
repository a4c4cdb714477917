/*
 * Builds a ConstraintSet for a layout from its selector icon, using four container ids from 11 to
 * 14 and a given viewport size. It then checks the heights, margins and anchors that set gives
 * each container.
 */
package app.multiview

import androidx.constraintlayout.widget.ConstraintSet
import app.content.model2.VideoLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The multi-view arrangements place the players' containers in the viewport. */
@RunWith(RobolectricTestRunner::class)
class SplitLayoutsTest {

    private val context = RuntimeEnvironment.getApplication()
    private val ids = arrayListOf(11, 12, 13, 14)

    private fun layout(layout: VideoLayout, width: Int, height: Int): ConstraintSet =
        IconMapper.selectorIconFor(layout, true).buildConstraints(context, ConstraintSet(), ids, width, height)

    @Test
    fun threeUpShrinksTheSideColumnToATooShortViewport() {
        // The main player is 11, and 12 and 13 are stacked in the side column.
        val set = layout(VideoLayout.THREE_UP, 1920, 600)

        // (600 - 2 px border) / 2 = 299 for each side player; the main one takes the whole height.
        assertEquals(600, set.getConstraint(11).layout.mHeight)
        assertEquals(299, set.getConstraint(12).layout.mHeight)
        assertEquals(299, set.getConstraint(13).layout.mHeight)
        // 12's 2 px bottom margin is the border between the stacked side players, and 13 is
        // anchored below 12.
        assertEquals(2, set.getConstraint(12).layout.bottomMargin)
        assertEquals(12, set.getConstraint(13).layout.topToBottom)
    }

    @Test
    fun pipPutsTheSecondPlayerOnTheFirstOnesBottomEndCorner() {
        val set = layout(VideoLayout.PIP, 1080, 608)

        // The PIP player is anchored to container 11's bottom and end; its width of 182 comes from
        // 608 × 0.3 = 182.4, cut to an integer.
        val pip = set.getConstraint(12).layout
        assertEquals(11, pip.bottomToBottom)
        assertEquals(11, pip.endToEnd)
        // The smaller side times pip_player_size_ratio (0.3).
        assertEquals(182, pip.mWidth)
    }
}
