/*
 * One screen's analytics names and path; each defaults to an empty string.
 */
package au.com.velsarex.network.model.analytics.screen


data class ScreenData(
    val screenName: String = "",
    val screenType: String = "",
    val secondaryEventName: String = "",
    val path: String = "",
    val name: String = ""
)
