package app.playback

import android.content.Context
import android.util.Xml
import app.api.PlayApi
import app.content.model2.AdGroup
import app.content.model2.AdModel
import java.io.StringReader
import java.time.Duration
import org.xmlpull.v1.XmlPullParser
import au.com.velsarex.network.model.PersonalisedAdsInfo
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import io.reactivex.rxjava3.core.Single
import scheduler.SchedulerProvider

/**
 * The device's advertising identity that play requests and ad calls carry.
 */
class AdsRepository(
    val context: Context,
    val playApi: PlayApi,
    val schedulers: SchedulerProvider,
) {
    /**
     * Reads the advertising id on subscription; a user who limited ad tracking gets no id.
     */
    fun fetchPersonalisedAdsInfo(): Single<PersonalisedAdsInfo> =
        Single.fromCallable {
            val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
            if (info.isLimitAdTrackingEnabled) {
                PersonalisedAdsInfo(isLimitAdTrackingEnabled = true)
            } else {
                PersonalisedAdsInfo(ifa = info.id, ifaType = "aaid", isLimitAdTrackingEnabled = false)
            }
        }

    /**
     * The ad breaks of a title, read from the VMAP its ad tag answers: one group per break, at the
     * break's time offset, with the durations of the break's inline ads. The ad call is RxJava 2
     * (PlayApi), bridged into the player's RxJava 3.
     */
    fun getAds(adTagUrl: String): Single<List<AdGroup>> =
        Single.fromPublisher(playApi.fetchAdContent(adTagUrl).toFlowable())
            .map { content -> content.vmap?.let(::adGroupsOf) ?: emptyList() }

    private fun adGroupsOf(vmap: String): List<AdGroup> {
        val groups = mutableListOf<AdGroup>()
        val parser = Xml.newPullParser()
        parser.setInput(StringReader(vmap))
        var start: Duration? = null
        var ads = mutableListOf<AdModel>()
        var inDuration = false
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> when (parser.name.substringAfter(':')) {
                    "AdBreak" -> {
                        start = parser.getAttributeValue(null, "timeOffset")?.let(::clockDuration)
                        ads = mutableListOf()
                    }
                    "Duration" -> inDuration = true
                }
                XmlPullParser.TEXT -> if (inDuration) {
                    val breakStart = start
                    val duration = clockDuration(parser.text.trim())
                    if (breakStart != null && duration != null) {
                        // Ads of a break play back to back from its offset.
                        ads.add(AdModel(breakStart.plus(ads.fold(Duration.ZERO) { sum, ad -> sum.plus(ad.duration) }), duration))
                    }
                }
                XmlPullParser.END_TAG -> when (parser.name.substringAfter(':')) {
                    "Duration" -> inDuration = false
                    "AdBreak" -> if (ads.isNotEmpty()) groups.add(AdGroup(ads))
                }
            }
        }
        return groups
    }

    /** "HH:MM:SS(.mmm)" as a duration; "start", "end" and percentages are no clock time (null). */
    private fun clockDuration(text: String): Duration? {
        val parts = text.split(':')
        if (parts.size != 3) return null
        val hours = parts[0].toLongOrNull() ?: return null
        val minutes = parts[1].toLongOrNull() ?: return null
        val millis = ((parts[2].toDoubleOrNull() ?: return null) * 1000).toLong()
        return Duration.ofHours(hours).plusMinutes(minutes).plusMillis(millis)
    }
}
