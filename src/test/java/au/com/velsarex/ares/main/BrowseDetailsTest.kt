package au.com.velsarex.ares.main

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import au.com.velsarex.ares.App
import au.com.velsarex.ares.R
import au.com.velsarex.common.carousel.TileMetadataView
import com.adobe.marketing.mobile.MobileCore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * From Home: a title's details page with its season and episodes (job 16), the watchlist toggle and
 * the My List page (jobs 18, 19), and search from the top bar with its analytics event (job 20). Tiles show their titles as
 * content descriptions (TileMetadataView), so those are what the tests read.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class BrowseDetailsTest {
    private val start = AppStart()

    @After
    fun tearDown() = start.backend.shutdown()

    @Test
    fun aShowsWatchButtonOpensItsContentSheetAndThenItsDetailsWithSeasonsAndEpisodes() {
        start.signInAsSam()
        start.runUntil { "Harbour Street" in start.texts() }
        // Home's Watch opens the content sheet (HomeFragment.onTileWatchClicked); its Watch opens the details.
        start.click(heroButton("Harbour Street") { it is TextView && it.text.toString() == "Watch" })
        start.runUntil { sheet() != null }
        start.click(start.views(sheet()!!.dialog!!.window!!.decorView).first { it is TextView && it.text.toString() == "Watch" })
        start.runUntil { "Moving In" in described() }
        assertEquals("ContentDetailsFragment", start.shown()?.javaClass?.simpleName)
        assertTrue(start.texts().toString(), "Season 1" in start.texts())
        assertTrue(described().toString(), "Moving In" in described() && "The Fence" in described())
        assertFalse(described().toString(), "New Owners" in described())

        // The season picker loads the picked season's episodes.
        start.click("Season 2")
        start.runUntil { "New Owners" in described() }
        assertTrue(described().toString(), "New Owners" in described() && "Moving In" !in described())
    }

    @Test
    fun aTitleAddedFromItsTileIsOnTheMyListPageUntilItIsTakenOff() {
        start.signInAsSam()
        start.runUntil { "Harbour Street" in start.texts() }
        start.click(heroButton("Harbour Street") { it.contentDescription == "Watchlist" })
        start.activity.findViewById<View>(R.id.action_watchlist)!!.performClick()
        start.runUntil { "Harbour Street" in described() }
        assertEquals("WatchlistFragment", start.shownTab())
        assertTrue(described().toString(), "Harbour Street" in described() && "The Quiet Harbour" !in described())

        // Back on Home the title's toggle is on, so the same button takes it off the list.
        start.activity.findViewById<View>(R.id.action_home)!!.performClick()
        start.runUntil { "Harbour Street" in start.texts() }
        start.click(heroButton("Harbour Street") { it.contentDescription == "Watchlist" })
        start.activity.findViewById<View>(R.id.action_watchlist)!!.performClick()
        val settled = System.currentTimeMillis() + 5_000
        start.runUntil { System.currentTimeMillis() > settled }
        assertFalse(described().toString(), "Harbour Street" in described())
    }

    @Test
    fun searchFindsTheTitlesWithTheQuerysWordAndNoneForAWordNoTitleHas() {
        MobileCore.actions.clear()
        start.signInAsSam()
        start.runUntil { "Harbour Street" in start.texts() }
        start.click(start.views().first { it.id == R.id.top_bar_search_btn && it.isShown })
        start.runUntil("SearchFragment")
        val field = start.activity.findViewById<EditText>(R.id.search_field)!!
        field.setText("harbour")
        start.runUntil { "Harbour Street" in described() }
        assertTrue(described().toString(), "The Quiet Harbour" in described() && "Lunch Money" !in described())
        field.setText("zebra")
        start.runUntil { described().isEmpty() && "0 results for zebra" in start.texts() }
        assertEquals(emptyList<String>(), described())
        assertTrue(start.texts().toString(), "0 results for zebra" in start.texts())
        // A search that finds titles is reported with their count, under the event the backend's analytics mapping names.
        val search = MobileCore.actions.first { it.first == "search" }.second!!
        assertEquals("harbour" to "2", search["data.search.term"] to search["data.search.result"])
    }

    /** The titles of the shown tiles. */
    private fun described(): List<String> = start.views()
        .filter { it.isShown && it.contentDescription != null && generateSequence(it.parent) { p -> p.parent }.any { p -> p is TileMetadataView } }
        .map { it.contentDescription.toString() }.distinct()

    /** A button of the hero carousel's page for [title]. */
    private fun heroButton(title: String, which: (View) -> Boolean): View {
        var page: View = start.views().first { it is TextView && it.isShown && it.text.toString() == title }
        while (page.findViewById<View>(R.id.item_hero_carousel_item_watch_button) == null) page = page.parent as View
        return start.views(page.findViewById<View>(R.id.item_hero_carousel_item_watch_button)!!).first(which)
    }

    private fun sheet() = start.activity.supportFragmentManager.fragments.firstOrNull { it is DialogFragment } as DialogFragment?
}
