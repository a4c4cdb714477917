/*
 * Onboarding screen names; only the avatar selection page has an entry.
 */
package au.com.velsarex.network.model.analytics.screen


data class OnboardingScreen(
    val selectAvatar: ScreenData? = null
)
