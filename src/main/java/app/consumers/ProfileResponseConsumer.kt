package app.consumers

import app.playback.UserPreferenceRepository
import au.com.velsarex.network.model.Profile
import io.reactivex.functions.Consumer

/**
 * A consumer whose [kind] selects its duty. Kind 1: the profile fetched for the current one
 * carries its sub-profile token, stored for the requests that read it.
 */
class ProfileResponseConsumer(private val target: Any, private val kind: Int) : Consumer<Profile> {
    override fun accept(value: Profile) {
        when (kind) {
            else -> {
                val repository = target as UserPreferenceRepository
                val editor = repository.preferences.edit()
                editor.putString("sub_profile_token", value.token)
                // commit() writes synchronously, so the token is on disk before the next request.
                editor.commit()
            }
        }
    }
}
