package app.auth3

import android.view.View

/**
 * Hide the full screen error layout action
 */
class HideErrorLayout(private val fragment: LandingFragment) : (() -> Unit) {
    override fun invoke() {
        // GONE rather than INVISIBLE, so the hidden layout takes no space.
        fragment.binding.landingErrorLayout.visibility = View.GONE
    }
}
