package app.playback

import au.com.velsarex.network.model.Profile
import io.reactivex.functions.Action

/** Once the server has deleted [profile], it is taken off the profiles the repository lists. */
class RemoveProfileAction(private val profile: Profile, private val repository: UserPreferenceRepository) : Action {
    override fun run() {
        repository.setProfiles(repository.getProfiles().filter { it.id != profile.id })
    }
}
