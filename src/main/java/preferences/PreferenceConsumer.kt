package preferences

import app.playback.UserPreferenceRepository
import au.com.velsarex.network.model.Profile
import io.reactivex.functions.Consumer

/**
 * A consumer whose [kind] selects its duty. Kind 1: the profiles the landing page loaded are kept
 * in the repository [target].
 */
class PreferenceConsumer(private val target: Any, private val kind: Int) : Consumer<List<Profile>> {
    override fun accept(value: List<Profile>) {
        when (kind) {
            else -> (target as UserPreferenceRepository).setProfiles(value)
        }
    }
}
