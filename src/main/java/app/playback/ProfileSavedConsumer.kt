package app.playback

import au.com.velsarex.network.model.Profile
import io.reactivex.functions.Consumer

/**
 * After a profile is saved, the saved copy takes its place in the repository's profile list (a new
 * profile, whose id the server gave, is added at the end).
 */
internal class ProfileSavedConsumer(
    private val profile: Profile,
    private val repository: UserPreferenceRepository
) : Consumer<Profile> {
    override fun accept(saved: Profile) {
        val profiles = repository.profiles
        val index = profiles.indexOfFirst { !profile.id.isNullOrEmpty() && it.id == profile.id }
        repository.setProfiles(if (index >= 0) profiles.toMutableList().apply { set(index, saved) } else profiles + saved)
    }
}
