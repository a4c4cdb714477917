/*
 * Acts as an RxJava consumer that publishes each loaded profile list to the view model's
 * profilesLiveData.
 */
package app.profile

import au.com.velsarex.network.model.Profile
import io.reactivex.functions.Consumer

class ProfileListConsumer(
    private val profileSelectionViewModel: ProfileSelectionViewModel,
    private val variant: Int
) : Consumer<List<Profile>> {

    /**
     * Each call replaces the published list as a whole, even when the new list is empty.
     */
    override fun accept(result: List<Profile>) {
        // Every variant publishes the loaded profiles
        when (variant) {
            0 -> profileSelectionViewModel.profilesLiveData.setValue(result)
            else -> profileSelectionViewModel.profilesLiveData.setValue(result)
        }
    }
}
