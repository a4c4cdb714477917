/*
 * Checks how ContentMapper turns a home-page Content into the player's models. It covers the
 * origin of playback links, the resume point and editorial line of a playback item, info-line
 * filtering, and what up-next needs before it can be built. The content helper builds one tile
 * whose nav section, position, playback type and content type vary per case. Its info lines stay
 * fixed and include a resolution and two imdb entries.
 */
package app.binge.model

import app.binge.model.ContentMapper.filterInfoLines
import app.binge.model.ContentMapper.toPlaybackItem
import app.binge.model.ContentMapper.toPlaybackLinks
import app.binge.model.ContentMapper.toUpNextItem
import app.content.model.CarouselType
import app.content.model.NavSectionType
import app.content.model2.PlaybackEvent
import au.com.velsarex.network.model.home.CarouselCategory
import au.com.velsarex.network.model.home.ClickThrough
import au.com.velsarex.network.model.home.Content
import au.com.velsarex.network.model.home.ContentData
import au.com.velsarex.network.model.home.ContentDisplay
import au.com.velsarex.network.model.home.Home
import au.com.velsarex.network.model.home.InfoLine
import au.com.velsarex.network.model.home.PlayBack
import au.com.velsarex.network.model.home.PlaybackInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Playing a tile: the content's click-through and playback info become the player's video model. */
class ContentMapperTest {

    /**
     * The fixed info lines exercise the filtering inside toPlaybackItem: resolution and the
     * non-numeric imdb are dropped, which leaves year and imdb 7.5.
     */
    private fun content(navSection: NavSectionType?, position: Long?, playbackType: String?, contentType: String?) =
        Content(contentData = ContentData(
            clickThrough = ClickThrough(url = "asset-1", position = position, navSection = navSection),
            contentDisplay = ContentDisplay(startTimestamp = null,
                infoLine = listOf(InfoLine("year", "2021"), InfoLine("resolution", "HD"), InfoLine("imdb", "N/A"), InfoLine("imdb", "7.5"))),
            playback = PlayBack(info = PlaybackInfo(playbackType = playbackType)),
            contentType = contentType))

    @Test
    fun startPointComesFromTheCallerElseTheClickThroughSection() {
        // With no caller value, the origin follows navSection and a null section falls back to
        // resume; a caller value wins over the section, as the last case shows.
        assertEquals("start", content(NavSectionType.START, null, null, null).toPlaybackLinks(null).origin)
        assertEquals("live", content(NavSectionType.LIVE, null, null, null).toPlaybackLinks(null).origin)
        assertEquals("resume", content(null, null, null, null).toPlaybackLinks(null).origin)
        assertEquals("live", content(NavSectionType.START, null, null, null).toPlaybackLinks("live").origin)
    }

    @Test
    fun vodResumesAtItsPositionAndALiveClipStartsAtTheBeginning() {
        // The click-through position is in seconds, so 90 becomes 90_000 ms.
        val vod = content(null, 90, "VOD", "movie").toPlaybackItem()
        assertEquals(90_000L, (vod.resumeWatchPoint as PlaybackEvent.Position).positionInMs)
        // The kept lines are joined with " . ": the year as its value alone, imdb with its key
        // before the value.
        assertEquals("2021 . imdb 7.5", vod.editorial)
        // A LIVE playback type with a live-linear content type is both live and linear, and
        // resumes at StartEvent rather than at a position.
        val clip = content(null, 0, "LIVE", "live-linear").toPlaybackItem()
        assertTrue(clip.isLive && clip.isLinear)
        assertEquals(PlaybackEvent.StartEvent, clip.resumeWatchPoint)
    }

    @Test
    fun infoLinesDropResolutionAndNonNumericImdb() {
        val lines = listOf(InfoLine("resolution", "HD"), InfoLine("quality", "x"), InfoLine("imdb", "N/A"), InfoLine("year", "2019"))
        assertEquals(listOf(InfoLine("year", "2019")), lines.filterInfoLines())
    }

    @Test(expected = IllegalStateException::class)
    fun upNextNeedsASynopsisCarouselWithContent() {
        // A synopsis carousel with no contents makes toUpNextItem throw IllegalStateException.
        Home(categories = listOf(CarouselCategory(type = CarouselType.SYNOPOSIS_CAROUSEL))).toUpNextItem(false, "uhd", "hd")
    }
}
