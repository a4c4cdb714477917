/*
 * Screen names for the account and profile pages, under ScreenTracking.myBinge; screenData is the
 * section's own entry, and each page's entry is null when absent.
 */
package au.com.velsarex.network.model.analytics.screen


data class MyBingeScreen(
    val screenData: ScreenData? = null,
    val settings: ScreenData? = null,
    val about: ScreenData? = null,
    val whosWatching: ScreenData? = null,
    val myAccount: ScreenData? = null,
    val manageProfile: ScreenData? = null,
    val helpAndSupport: ScreenData? = null,
    val editProfile: ScreenData? = null,
    val deleteProfile: ScreenData? = null,
    val addProfile: ScreenData? = null
)
