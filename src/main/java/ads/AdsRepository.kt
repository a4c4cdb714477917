package ads

import app.content.model2.AdGroup
import io.reactivex.rxjava3.core.Single

/**
 * The ad breaks of a playing title, read from its ad tag (PlaybackAdController's repository; the
 * player's error listener fetches them when the timeline arrives).
 */
interface AdsRepository {
    fun getAds(adTagUrl: String): Single<List<AdGroup>>
}
