package app.navigation

import au.com.velsarex.network.model.Profile

/** Opens the profile chooser on the given profile. */
interface ProfileNavigation {
    fun openProfile(profile: Profile, replace: Boolean)
}
