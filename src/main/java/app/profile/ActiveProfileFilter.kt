package app.profile

import au.com.velsarex.network.model.Profile

/** Marks the tile of the profile the view model holds as current. */
class ActiveProfileFilter(private val fragment: ProfileFragment) : (Profile) -> Boolean {
    override fun invoke(profile: Profile): Boolean =
        profile.id != null && profile.id == fragment.viewModel.getCurrentProfile()?.id
}
