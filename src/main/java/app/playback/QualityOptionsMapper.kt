/*
 * Combines a fixed asset, up-next countdown and ads info with each display quality into a Quad of
 * the shape PlayRequestMapper consumes. The fourth value is true only for DISPLAY_UHD.
 */
package app.playback

import au.com.velsarex.network.model.PersonalisedAdsInfo
import au.com.velsarex.network.model.home.Content
import io.reactivex.functions.Function as Callback

class QualityOptionsMapper(
    val assetDetails: Content,
    val upNextCountdown: Int,
    val personalisedAdsInfo: PersonalisedAdsInfo
) : Callback<DisplayQuality, Quad<Content, Int, PersonalisedAdsInfo, Boolean>> {
    override fun apply(t: DisplayQuality): Quad<Content, Int, PersonalisedAdsInfo, Boolean> {
        return Quad(
            first = assetDetails,
            second = upNextCountdown,
            third = personalisedAdsInfo,
            fourth = t == DisplayQuality.DISPLAY_UHD
        )
    }
}
