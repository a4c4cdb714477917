package app.cast

import org.json.JSONObject

/**
 * Specifies data as required by the content receiver to launch the media on Cast device.
 *
 * @property assetId The asset id of the content
 * @property actionType The action type
 * @property auth0Jwt The auth0Jwt token
 * @property vimondJwt The vimond JWT token
 * @property profileName The profile name
 * @property profileAvatarUrl The profile avatar image url
 * @property martianId The martianId
 * @property profileId The profile id
 * @property sessionId The session id
 * @property senderPlayer The name of the sender player
 * @property platformEnv The platform environment
 * @property youboraEnv The Youbora environment
 * @property resourcesEnv The resources environment
 * @property device The cast device details
 * @property featureFlags The feature flags
 * @property ifa The advertiser Id
 * @property ifaType The advertiser id type
 * @property hasAdsPersonalisationOptOut Indicates whether the user has opted in/out of ads personalization
 * @property forceAds Indicates whether ads should be forced to show
 * @property cdnOverride The CDN override
 */
data class CastCustomData(
    val assetId: String? = null,
    val actionType: String? = null,
    val auth0Jwt: String? = null,
    val vimondJwt: String? = null,
    val profileName: String? = null,
    val profileAvatarUrl: String? = null,
    val martianId: String? = null,
    val profileId: String? = null,
    val sessionId: String? = null,
    val senderPlayer: String? = null,
    val platformEnv: String? = null,
    val youboraEnv: String? = null,
    val resourcesEnv: String? = null,
    val device: Device? = null,
    val featureFlags: FeatureFlags? = null,
    val ifa: String? = null,
    val ifaType: String? = null,
    val hasAdsPersonalisationOptOut: Boolean? = true,
    val forceAds: Boolean? = null,
    val cdnOverride: String? = null,
) {

    /**
     * Builds a new object on each call. JSONObject.put with a null value removes the key, so null
     * fields are left out rather than sent as JSON null. hasAdsPersonalisationOptOut defaults to
     * true, so it is sent unless set to null.
     */
    fun toJsonObject(): JSONObject {
        return JSONObject().apply {
            put("assetId", assetId)
            put("actionType", actionType)
            put("auth0Jwt", auth0Jwt)
            put("vimondJwt", vimondJwt)
            put("profileName", profileName)
            put("profileAvatarUrl", profileAvatarUrl)
            put("martianId", martianId)
            put("profileId", profileId)
            put("sessionId", sessionId)
            // The sender player is always reported as exoPlayer
            put("senderPlayer", "exoPlayer")
            put("platformEnv", platformEnv)
            put("youboraEnv", youboraEnv)
            put("resourcesEnv", resourcesEnv)
            // A null device leaves out the "device" key; otherwise label and udid are both always
            // present, since neither can be null.
            put(
                "device",
                if (device == null) null else JSONObject().apply {
                    put("label", device.label)
                    put("udid", device.udid)
                }
            )
            // Same rule as device: a null featureFlags leaves the key out entirely.
            put(
                "featureFlags",
                if (featureFlags == null) null else JSONObject().apply {
                    put("hasUpNext", featureFlags.hasUpNext)
                }
            )
            put("ifa", ifa)
            put("ifaType", ifaType)
            put("hasAdsPersonalisationOptOut", hasAdsPersonalisationOptOut)
            put("forceAds", forceAds)
            put("cdnOverride", cdnOverride)
        }
    }
}
