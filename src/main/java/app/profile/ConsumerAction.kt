/*
 * Rx consumer whose kind 0 posts SHOW to the view model's progress events, whatever value arrives.
 * Any other kind treats the value as a Throwable and emits its message as an error event.
 */
package app.profile

import io.reactivex.functions.Consumer
import app.profile.ProfileSelectionViewModel.ProgressVisibility
import app.profile.ProfileSelectionViewModel.UiEvent

class ConsumerAction(val viewModel: ProfileSelectionViewModel, val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                viewModel.progressEvents.postValue(ProgressVisibility.SHOW)
            }

            else -> {
                val error = value as Throwable
                viewModel.errorEvents.setValue(UiEvent.Show(error.message))
            }
        }
    }
}
