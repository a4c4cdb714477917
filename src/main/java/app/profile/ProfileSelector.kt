package app.profile

import au.com.velsarex.network.model.Profile
import io.reactivex.internal.functions.Functions

/**
 * A tap on a profile tile. The "+" tile starts adding a profile; a tile in MANAGE_PROFILES opens
 * it for editing; otherwise the profile is fetched with its sub-profile token, which is stored
 * (PreferenceAction kind 1), and becomes the current profile (ProfileAction kind 0, COMPLETED).
 */
class ProfileSelector(private val fragment: ProfileFragment) : (Profile) -> Unit {
    override fun invoke(profile: Profile) {
        fragment.viewModel.apply {
            when {
                profile == ProfileSelectionViewModel.addProfileItem -> {
                    setCurrentState(ProfileSelectionViewModel.ProfileStep.ADD_NEW_PROFILE)
                    onProfileClicked(profile)
                }
                getCurrentState() == ProfileSelectionViewModel.ProfileStep.MANAGE_PROFILES -> {
                    // The edit step is drawn as its state is set: with the tapped profile and its name.
                    setCurrentProfile(profile)
                    profileNameInput = profile.name ?: ""
                    setCurrentState(ProfileSelectionViewModel.ProfileStep.EDIT_PROFILE)
                    onProfileClicked(profile)
                }
                else -> disposables.add(
                    profileRepository.fetchProfile(profile.id ?: "")
                        .doOnNext(PreferenceAction(userPreferenceRepository, 1))
                        .subscribeOn(schedulers.io())
                        .observeOn(schedulers.mainThread())
                        .doOnSubscribe(ConsumerAction(this, 0))
                        .doFinally(HideProgressAction(this))
                        .subscribe(ProfileAction(this, 0), ConsumerAction(this, 1), Functions.EMPTY_ACTION)
                )
            }
        }
    }
}
