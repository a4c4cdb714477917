/*
 * Drives MultiSelectorOverlay through applyViewState and reads the visibilities in its binding. It
 * then feeds the list's adapter two selector items and clicks a row to check onLayoutChange. The
 * steps must run in order: items are submitted and the overlay is measured and laid out before any
 * row exists to count, check for alpha or click.
 */
package au.com.velsarex.player.common.widgets

import android.view.View
import android.view.View.MeasureSpec
import app.alvevio.MultiSelectorAdapter
import app.content.model2.VideoLayout
import app.multiview.CarouselVisibility
import app.multiview.IconMapper
import app.multiview.MultiViewState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The split-view layout selector: expanding it lists the layouts, and a tap picks one. */
@RunWith(RobolectricTestRunner::class)
class MultiSelectorOverlayTest {

    @Test
    fun expandedSelectorListsTheLayoutsAndReportsTheOnePicked() {
        val overlay = MultiSelectorOverlay(RuntimeEnvironment.getApplication(), null)
        var picked: VideoLayout? = null
        overlay.onLayoutChange = { picked = it }

        // EXPANDED shows the selector list and the exit button and hides the single
        // selected-layout view.
        overlay.applyViewState(MultiViewState(layoutSelectorMode = CarouselVisibility.EXPANDED, selectedMultiLayout = VideoLayout.PIP))
        assertEquals(View.VISIBLE, overlay.binding.splitViewSelectorRecyclerview.visibility)
        assertEquals(View.VISIBLE, overlay.binding.exitSplitview.visibility)
        assertEquals(View.GONE, overlay.binding.multiSelectedLayout.visibility)

        val list = overlay.binding.splitViewSelectorRecyclerview
        (list.adapter as MultiSelectorAdapter).submitList(IconMapper.toSelectorItems(VideoLayout.PIP, listOf(VideoLayout.PIP, VideoLayout.DOUBLE)))
        // Until it is measured and laid out, here at 1200 by 400 pixels, the RecyclerView has no
        // child rows.
        overlay.measure(MeasureSpec.makeMeasureSpec(1200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY))
        overlay.layout(0, 0, 1200, 400)
        assertEquals(2, list.childCount)
        // The layout in use is lit, the others dimmed.
        assertEquals(1f, list.getChildAt(0).alpha)
        assertEquals(0.2f, list.getChildAt(1).alpha)

        // The second row is DOUBLE, and a click on it reaches onLayoutChange with that layout.
        list.getChildAt(1).performClick()
        assertEquals(VideoLayout.DOUBLE, picked)

        // HIDDEN hides the overlay's whole root, not just the list.
        overlay.applyViewState(MultiViewState(layoutSelectorMode = CarouselVisibility.HIDDEN))
        assertEquals(View.GONE, overlay.binding.root.visibility)
    }
}
