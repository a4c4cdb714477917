/*
 * Robolectric tests that drive the signed-in main activity through the dock's tabs, a genre tile
 * and the surprise me tile, then check the shown tab's name, the visible texts, adapter counts or
 * the opened sheet's arguments. Each step clicks a view and then polls with runUntil for text or a
 * count that only the next page has, so the assertions run only after that page's rows have come.
 * The backend is shut down after each test.
 */
package au.com.velsarex.ares.main

import android.view.View
import app.hero.HeroBottomSheetFragment
import androidx.recyclerview.widget.RecyclerView
import au.com.velsarex.ares.App
import au.com.velsarex.ares.R
import au.com.velsarex.network.model.home.Content
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The dock's tabs (job 11) open the Movies, Shows and Kids pages with their rows from the backend
 * (job 13); a genre tile opens that genre's page (job 14); surprise me picks a title (job 15).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class BrowseTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own AppStart and backend.
     */
    private val start = AppStart()

    @After
    fun tearDown() = start.backend.shutdown()

    @Test
    fun theDockTabsOpenTheMoviesShowsAndKidsPagesWithTheirRows() {
        start.signInAsSam()
        openTab(R.id.action_movies, "Lunch Money")
        assertEquals("MoviesFragment", start.shownTab())
        // The texts list is the failure message; the absence of a show title proves the Movies
        // page holds no show rows.
        assertTrue(start.texts().toString(), "The Quiet Harbour" in start.texts() && "Harbour Street" !in start.texts())

        openTab(R.id.action_shows, "Gadget Garage")
        assertEquals("ShowsFragment", start.shownTab())
        assertTrue(start.texts().toString(), "Harbour Street" in start.texts() && "Lunch Money" !in start.texts())

        openTab(R.id.action_kidsSection, "For Kids")
        assertEquals("KidsFragment", start.shownTab())
        // The kids' row holds the catalogue's two titles for kids.
        val row = start.activity.findViewById<RecyclerView>(R.id.item_standard_tile_carousel_recycler_view)!!
        // The adapter is read with a safe call because it can be null until the row is bound.
        start.runUntil { row.adapter?.itemCount == 2 }
        assertEquals(2, row.adapter?.itemCount)
    }

    @Test
    fun theKidsTabIsHiddenWhenTheMetadataLeavesOutTheKidsSection() {
        // Set before signing in, so the metadata the app first loads already lacks the kids
        // section.
        start.backend.kidsSection = false
        start.signInAsSam()
        // Waiting for a Home title means the dock is built before its visibility is read.
        start.runUntil { "The Quiet Harbour" in start.texts() }
        // A missing view counts as GONE, so the test passes whether the tab is removed or only
        // hidden.
        assertEquals(View.GONE, start.activity.findViewById<View>(R.id.action_kidsSection)?.visibility ?: View.GONE)
        assertEquals(View.VISIBLE, start.activity.findViewById<View>(R.id.action_shows)!!.visibility)
    }

    @Test
    fun aGenreTileOnTheMoviesPageOpensThatGenresMovies() {
        start.signInAsSam()
        openTab(R.id.action_movies, "Lunch Money")
        // Only items near the viewport are bound, so the second row is scrolled in before its
        // genre tile is looked up.
        start.activity.findViewById<RecyclerView>(R.id.movie_page_recycler_view)!!.scrollToPosition(1)
        start.runUntil { "Genres" in start.texts() }
        // findViewById returns the first genre tile in the tree, the one the later Drama check
        // expects.
        start.activity.findViewById<View>(R.id.item_genre_item)!!.performClick()
        assertEquals("GenreLandingFragment", start.runUntil("GenreLandingFragment")?.javaClass?.simpleName)
        // Drama's movies: two of the catalogue's three drama titles, the third being a show.
        val grid = { start.activity.findViewById<RecyclerView>(R.id.item_standard_tile_carousel_recycler_view)?.adapter }
        start.runUntil { grid()?.itemCount == 2 }
        assertEquals(2, grid()?.itemCount)
        assertTrue(start.texts().toString(), "Drama" in start.texts())
    }

    @Test
    fun theSurpriseMeTileOpensARandomTitleInTheContentSheet() {
        start.signInAsSam()
        val page = start.activity.findViewById<RecyclerView>(R.id.home_page_recycler_view)!!
        // The one tile of its last row, once the page's rows and that row's tile have come.
        val tiles = { (start.findText(page, "Surprise Me")?.parent as View?)
            ?.findViewById<RecyclerView>(R.id.item_standard_tile_carousel_recycler_view) }
        // The scroll is repeated on every poll because rows keep arriving: with 3 rows it goes to
        // position 2, and once 5 have come it goes to position 4.
        start.runUntil { page.scrollToPosition(page.adapter!!.itemCount - 1); tiles()?.getChildAt(0) != null }
        tiles()!!.getChildAt(0).performClick()
        val sheet = { start.activity.supportFragmentManager.findFragmentByTag(HeroBottomSheetFragment::class.java.name) }
        start.runUntil { sheet() != null }
        @Suppress("DEPRECATION")
        val title = sheet()!!.requireArguments().getParcelable<Content>("arg_asset")?.contentData?.display?.title?.value
        // The pick is random, so any catalogue title passes, and the title itself is the failure
        // message.
        assertTrue(title, title in listOf("The Quiet Harbour", "Lunch Money", "Border Lights", "Harbour Street", "Gadget Garage"))
    }

    /**
     * shows is a text found only on the opened page, so the wait ends once that page has loaded.
     */
    private fun openTab(tab: Int, shows: String) {
        start.activity.findViewById<View>(tab)!!.performClick()
        start.runUntil { shows in start.texts() }
    }
}
