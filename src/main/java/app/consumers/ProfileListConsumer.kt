package app.consumers

import app.playback.UserPreferenceRepository
import au.com.velsarex.network.model.Profile
import io.reactivex.functions.Consumer

/**
 * A consumer whose [kind] selects its duty. Kind 3: the profiles loaded for the repository
 * [target] are stored, and the current profile is looked up again among them.
 */
class ProfileListConsumer(private val target: Any, private val kind: Int) : Consumer<List<Profile>> {
    override fun accept(value: List<Profile>) {
        when (kind) {
            else -> {
                val repository = target as UserPreferenceRepository
                // The list is stored even when no current profile is set.
                repository.profiles = value
                val currentProfileId = repository.currentProfileId
                // An empty id skips the lookup; otherwise a profile that is gone gives null.
                if (currentProfileId.isNotEmpty()) {
                    repository.setCurrentProfile(value.find { it.id == currentProfileId })
                }
            }
        }
    }
}
