/*
 * Converts a position to content time without ads, casting the untyped list to AdGroup items
 * unchecked.
 */
package player.ui

import ads.contentPositionWithoutAds
import app.content.model2.AdGroup
import java.time.Duration
import kotlin.jvm.functions.Function2

object RemovingAdsFunction : Function2<Duration, List<*>, Duration> {
  override fun invoke(p0: Duration, p1: List<*>): Duration {
    @Suppress("UNCHECKED_CAST")
    return p0.contentPositionWithoutAds(p1 as List<AdGroup>)
  }
}
