package app.profile

import au.com.velsarex.network.model.Profile
import io.reactivex.functions.Consumer

/**
 * A profile save that failed: the profile gets its name from before the rename back, the progress
 * is hidden and the error's message is shown.
 */
class ProfileSaveErrorHandler(
    private val profile: Profile,
    private val oldName: String?,
    private val viewModel: ProfileSelectionViewModel
) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        profile.name = oldName
        viewModel.progressEvents.postValue(ProfileSelectionViewModel.ProgressVisibility.HIDE)
        viewModel.errorEvents.setValue(ProfileSelectionViewModel.UiEvent.Show(error.message))
    }
}
