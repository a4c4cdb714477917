/*
 * Shows the full-screen landing error for an inactive subscription. It first clears the view
 * model's profiles state, then fills the title, message and button text from string resources, and
 * wires the button to HideErrorLayout so that a tap hides the layout again.
 */
package app.auth3

import analytics.StringResources
import android.view.View
import au.com.velsarex.ares.R

class InactiveSubscriptionError(
    private val fragment: LandingFragment
) : (() -> Unit) {
    override fun invoke() {
        fragment.viewModel._profilesState.value = null

        val title = StringResources.getString(R.string.error_inactive_subscription_title)
        val message = StringResources.getString(R.string.error_inactive_subscription_message)
        val buttonMessage = StringResources.getString(R.string.error_inactive_subscription_button_text)
        val clickAction = HideErrorLayout(fragment)

        fragment.binding.landingErrorLayout.apply {
            visibility = View.VISIBLE
            titleText = title
            errorMessage = message
            errorButtonText = buttonMessage
            setErrorButtonAction(clickAction)
        }
    }
}
