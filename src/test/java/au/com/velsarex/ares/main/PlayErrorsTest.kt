package au.com.velsarex.ares.main

import android.os.Looper
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.recyclerview.widget.RecyclerView
import app.content.model2.PlaybackError
import app.pip.PlayerFragment
import au.com.velsarex.ares.App
import au.com.velsarex.ares.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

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
        runUntil { PlaybackError.GEO_LOCATION.error.message in errorCard(fragment) }
        assertTrue(errorCard(fragment).toString(), PlaybackError.GEO_LOCATION.error.message in errorCard(fragment))
    }

    /** Runs the app, its clock moving on as a device's does, until [done] or 30 s have passed. */
    private fun runUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** The texts the playback screen's error card composes. */
    private fun errorCard(fragment: PlayerFragment): List<String> {
        val card = fragment.playbackFragment?.view?.findViewById<ComposeView>(R.id.card_compose_view) ?: return emptyList()
        if (card.visibility != View.VISIBLE || card.childCount == 0) return emptyList()
        fun texts(node: SemanticsNode): List<String> =
            (if (SemanticsProperties.Text in node.config) node.config[SemanticsProperties.Text].map { it.text } else emptyList()) +
                node.children.flatMap(::texts)
        return texts((card.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode)
    }
}
