package au.com.velsarex.ares.main

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.content.model2.PlaybackError
import au.com.velsarex.ares.App
import au.com.velsarex.ares.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The play request's errors as the player screen shows them (job 21): a geo-blocked title. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class PlayErrorsTest {
    private val start = AppStart()

    @After
    fun tearDown() = start.close()

    @Test
    fun aTitleThePlayRequestRefusesForTheRegionShowsTheGeoBlockMessage() {
        start.signInAsSam()
        start.activity.findViewById<View>(R.id.action_movies)!!.performClick()
        start.runUntil { "Lunch Money" in start.texts() }
        // Swiped along the movies' carousel to the title.
        var tile: View = start.findText(start.activity.window.decorView, "Lunch Money")!!
        while (tile.parent !is RecyclerView) tile = tile.parent as View
        val carousel = tile.parent as RecyclerView
        repeat(10) { if ("Border Lights" !in start.texts()) carousel.scrollBy(carousel.width / 2, 0).also { start.runUntil { true } } }
        // The stand-in answers the play request for this title with 403, as for a viewer abroad.
        val fragment = start.play("Border Lights")
        start.runPlaying { PlaybackError.GEO_LOCATION.error.message in start.errorCard(fragment) }
        assertTrue(start.errorCard(fragment).toString(), PlaybackError.GEO_LOCATION.error.message in start.errorCard(fragment))
    }
}
