package mapping

import app.profile.ProfileSelectionViewModel
import au.com.velsarex.network.model.Profile
import io.reactivex.functions.Function

/**
 * A mapper whose [kind] selects its duty. Kind 0: the loaded profiles become the picker's tiles,
 * with the add tile appended while the profile limit allows another.
 */
class ProfilesMapper(private val target: Any, private val kind: Int) : Function<List<Profile>, List<Profile>> {
    override fun apply(profiles: List<Profile>): List<Profile> {
        return when (kind) {
            else -> profiles.toMutableList().apply { (target as ProfileSelectionViewModel).addAddProfileIfRoom(this) }
        }
    }
}
