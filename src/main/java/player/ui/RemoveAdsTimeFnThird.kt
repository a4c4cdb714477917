/*
 * Exposes contentPositionWithoutAds as a plain function value of position and ad groups.
 */
package player.ui

import ads.contentPositionWithoutAds
import java.time.Duration
import app.content.model2.AdGroup

internal val RemoveAdsTimeFnThird: (
    Duration,
    List<AdGroup>
) -> Duration = Duration::contentPositionWithoutAds
