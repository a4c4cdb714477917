package ads

import app.content.model2.AdGroup
import app.content.model2.AdModel
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test

/** The time bar shows content time without the ad breaks; a seek on it is mapped back to stream time. */
class AdPlaybackUtilsTest {

    private fun s(seconds: Long) = Duration.ofSeconds(seconds)

    private val breaks = listOf(AdGroup(listOf(AdModel(s(5), s(3)))), AdGroup(listOf(AdModel(s(20), s(4)))))

    @Test
    fun streamPositionDropsPassedAdsAndTheElapsedPartOfTheAdPlaying() {
        assertEquals(s(4), s(4).contentPositionWithoutAds(breaks))
        // Inside the first break: only its elapsed 1s is taken off.
        assertEquals(s(5), s(6).contentPositionWithoutAds(breaks))
        // Past the first break, inside the second: 3s and 2s taken off.
        assertEquals(s(17), s(22).contentPositionWithoutAds(breaks))
    }

    @Test
    fun contentPositionGainsOnlyTheBreaksItHasReached() {
        assertEquals(s(4), s(4).addAdDurations(breaks))
        assertEquals(s(13), s(10).addAdDurations(breaks))
        // 18s of content reaches 21s with the first break, which brings the second one into range.
        assertEquals(s(25), s(18).addAdDurations(breaks))
        assertEquals(s(10), s(10).addAdDurations(emptyList()))
    }
}
