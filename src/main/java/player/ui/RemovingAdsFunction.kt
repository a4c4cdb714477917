package player.ui

import ads.AdPlaybackUtils
import java.time.Duration
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Exposes AdPlaybackUtils.removingAds as a (Duration, List) -> Duration function value.
 */
object RemovingAdsFunction : FunctionReferenceImpl(2, AdPlaybackUtils::class.java, "removingAds", "removingAds(Ljava/time/Duration;Ljava/util/List;)Ljava/time/Duration;", 1), Function2<Duration, List<*>, Duration> {
  override fun invoke(p0: Duration, p1: List<*>): Duration {
    return AdPlaybackUtils.removingAds(p0, p1)
  }
}
