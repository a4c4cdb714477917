package app.home.carousel

import au.com.velsarex.network.model.home.Content
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A standard row loops only when it holds more tiles than fit on the screen at once. */
@RunWith(RobolectricTestRunner::class)
class TileCarouselAdapterTest {

    private fun tiles(count: Int) = List(count) { Content(posX = it) }

    @Test
    fun aRowThatFitsShowsEachTileOnce() {
        val adapter = TileCarouselAdapter(3) {}
        adapter.items = tiles(3)
        assertEquals(3, adapter.itemCount)
    }

    @Test
    fun aRowWithMoreTilesThanFitLoopsEndlessly() {
        val adapter = TileCarouselAdapter(3) {}
        adapter.items = tiles(4)
        assertEquals(Int.MAX_VALUE, adapter.itemCount)
    }
}
