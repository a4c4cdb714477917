package app.genre

import org.junit.Assert.assertEquals
import org.junit.Test

/** The search page only sends queries of 2 to 100 characters (SearchViewModel filters with kind 2). */
class SearchQueryFilterTest {

    @Test
    fun onlyQueriesOfTwoToAHundredCharactersPass() {
        val filter = GenreResultAdapter(2)
        assertEquals(false, filter.test("a"))
        assertEquals(true, filter.test("ab"))
        assertEquals(true, filter.test("x".repeat(100)))
        assertEquals(false, filter.test("x".repeat(101)))
    }
}
