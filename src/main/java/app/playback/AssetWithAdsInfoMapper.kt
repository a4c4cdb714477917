/*
 * Adapts a personalised-ads result for an Rx mapping step: apply packs the asset and up-next
 * countdown fixed at construction with the incoming ads info into one Triple.
 */
package app.playback

import au.com.velsarex.network.model.PersonalisedAdsInfo
import au.com.velsarex.network.model.home.Content
import io.reactivex.functions.Function as Callback

class AssetWithAdsInfoMapper(
    val assetDetails: Content,
    val upNextCountdown: Int
) : Callback<PersonalisedAdsInfo, Triple<Content, Int, PersonalisedAdsInfo>> {
    override fun apply(t: PersonalisedAdsInfo): Triple<Content, Int, PersonalisedAdsInfo> {
        return Triple(
            first = assetDetails,
            second = upNextCountdown,
            third = t
        )
    }
}
