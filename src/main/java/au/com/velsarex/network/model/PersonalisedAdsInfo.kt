package au.com.velsarex.network.model


/** The advertising id sent with a play request, and whether ad tracking is limited. */
data class PersonalisedAdsInfo(
    val ifa: String? = null,
    val ifaType: String? = null,
    val isLimitAdTrackingEnabled: Boolean = false
)
