/*
 * Screen names by area: content pages, account pages, landing screen and onboarding.
 */
package au.com.velsarex.network.model.analytics.screen


data class ScreenTracking(
    val contentScreen: ContentScreen? = null,
    val myBinge: MyBingeScreen? = null,
    val landingScreen: ScreenData? = null,
    val onboarding: OnboardingScreen? = null
)
