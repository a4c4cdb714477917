package app.profile

import androidx.core.view.isVisible
import androidx.lifecycle.Observer

/** Shows the profile screen's error layout with the event's message, and hides it on Idle. */
class LoadingState(private val fragment: ProfileFragment, private val kind: Int) :
    Observer<ProfileSelectionViewModel.UiEvent> {
    override fun onChanged(value: ProfileSelectionViewModel.UiEvent) {
        val error = fragment.binding.layoutError
        when (value) {
            is ProfileSelectionViewModel.UiEvent.Show -> {
                value.message?.let { error.errorMessage = it }
                error.isVisible = true
            }
            ProfileSelectionViewModel.UiEvent.Idle -> error.isVisible = false
        }
    }
}
