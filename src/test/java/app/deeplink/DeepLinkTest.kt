/*
 * Checks how incoming links are routed. DeepLinkActivity parses a VIEW intent and starts the main
 * activity with the original link and the parsed content attached. DeepLinkParser maps section,
 * search and unknown URLs to their link types. The plain Application in the config keeps the app's
 * own application class out of the test.
 */
package app.deeplink

import android.app.Application
import android.content.Intent
import android.net.Uri
import app.flash.ClickThroughType
import app.flash.DeepLinkContent
import app.flash.DeepLinkSearch
import app.flash.DeepLinkSimple
import app.flash.DeepLinkWarning
import au.com.velsarex.deeplink.DeepLinkActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeepLinkTest {

    @Test
    fun linkToAShowIsHandedToTheMainActivityParsed() {
        val link = Uri.parse("https://binge.streaming.example/show-the-tower!S12/season-one!2")
        // create() runs the activity's onCreate, where it forwards the link; Robolectric records
        // the started intent instead of launching anything.
        val activity = Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, link)).create().get()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(DeepLinkActivity.MAIN_ACTIVITY, started.component?.className)
        assertEquals(link, started.data)
        // The parsed link travels as a parcelable extra under KEY_DEEP_LINK; the part after ! in
        // show-the-tower!S12 gives the show S12, and in season-one!2 the season 2.
        val clickThrough = (started.getParcelableExtra<DeepLinkContent>(DeepLinkActivity.KEY_DEEP_LINK))!!
            .content.contentData!!.contentClickThrough!!
        assertEquals("S12", clickThrough.show)
        assertEquals("2", clickThrough.season)
        assertEquals(ClickThroughType.SHOW, clickThrough.type)
    }

    @Test
    fun sectionAndSearchPathsAndUnknownLinks() {
        // The shows section yields the shared warning instance, and a search path yields a
        // DeepLinkSearch holding the q value.
        assertSame(DeepLinkWarning.instance, DeepLinkParser.parseUrl("https://www.streaming.example/shows"))
        assertEquals(DeepLinkSearch("tower"), DeepLinkParser.parseUrl("https://www.streaming.example/search?q=tower"))
        // An unknown path on an unknown host lands on home.
        assertSame(DeepLinkSimple.instance, DeepLinkParser.parseUrl("https://other.example/nothing-here"))
        // A movie's asset path is a movie asset, not the plain asset its "/asset" also matches.
        assertEquals(ClickThroughType.MOVIES_ASSET, DeepLinkParser.clickThroughTypeFor("/movies/asset-the-quiet-harbour!m1"))
        // A link the notification already opened (bit 20 set) is not parsed again.
        val seen = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.streaming.example/shows")).addFlags(1 shl 20)
        // assertSame: the shared home instance comes back without the link being parsed.
        assertSame(DeepLinkSimple.instance, DeepLinkParser.parseIntent(seen))
    }
}
