/*
 * Runs AdsRepository against a PlayApi whose ad call answers a fixed content model, and checks how
 * the VMAP text in that model becomes ad groups. All three schedulers are trampoline, so getAds
 * completes on the calling thread and blockingGet returns at once. The play request never answers,
 * and no test calls it.
 */
package app.playback

import org.robolectric.RuntimeEnvironment
import app.api.PlayApi
import au.com.velsarex.network.model.AdAPIContentModel
import au.com.velsarex.network.model.PlayRequest
import au.com.velsarex.network.model.PlayResultsApiModel
import au.com.velsarex.network.model.PlayerEventRequestBody
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import scheduler.SchedulerProvider

/** The ad controller's ad breaks come from the VMAP the ad tag answers. */
@RunWith(RobolectricTestRunner::class)
class AdsRepositoryTest {

    private fun repository(content: AdAPIContentModel) = AdsRepository(
        RuntimeEnvironment.getApplication(),
        object : PlayApi {
            override fun postPlayerEvent(url: String, token: String, playerEvent: PlayerEventRequestBody) = Completable.complete()
            override fun fetchAdContent(url: String) = Single.just(content)
            override fun postPlayRequest(url: String, token: String, playRequest: PlayRequest): Single<PlayResultsApiModel> =
                Single.never()
        },
        object : SchedulerProvider {
            override fun computationScheduler() = Schedulers.trampoline()
            override fun ioScheduler() = Schedulers.trampoline()
            override fun mainThreadScheduler() = Schedulers.trampoline()
        }
    )

    @Test
    fun eachTimedBreakBecomesAGroupOfItsAdsBackToBack() {
        // The mid-roll holds two ads of 30 s and 15.5 s; the pre-roll has a duration but no ad
        // source.
        val vmap = """
            <vmap:VMAP xmlns:vmap="http://www.iab.net/videoprivacy/vmap" version="1.0">
              <vmap:AdBreak timeOffset="start" breakType="linear"><Duration>00:00:15</Duration></vmap:AdBreak>
              <vmap:AdBreak timeOffset="00:10:00.000" breakType="linear">
                <vmap:AdSource><VAST><Ad><Creatives><Linear><Duration>00:00:30</Duration></Linear></Creatives></Ad>
                <Ad><Creatives><Linear><Duration>00:00:15.500</Duration></Linear></Creatives></Ad></VAST></vmap:AdSource>
              </vmap:AdBreak>
            </vmap:VMAP>
        """.trimIndent()

        val groups = repository(AdAPIContentModel(vmap = vmap)).getAds("http://localhost/ads").blockingGet()

        // The pre-roll's "start" offset is no clock time, so only the mid-roll is placed.
        assertEquals(1, groups.size)
        // The group starts at its 10-minute offset and ends 30 + 15.5 = 45.5 s later, because its
        // ads play one after another.
        assertEquals(Duration.ofMinutes(10), groups[0].earliestStartTime)
        assertEquals(Duration.ofMinutes(10).plusSeconds(45).plusMillis(500), groups[0].latestEndTime)
    }

    @Test
    fun anAnswerWithoutVmapHasNoBreaks() {
        // A model without VMAP yields an empty list rather than an error.
        assertEquals(emptyList<Any>(), repository(AdAPIContentModel()).getAds("http://localhost/ads").blockingGet())
    }
}
