/*
 * Handles one click with the same dispatch as the other listeners: kind chooses the type owner is
 * cast to and the action, and any kind other than 0 to 3 goes to PlaybackFragment. Kind 1 steps
 * through ProfileStep. The two list steps switch with each other, the edit step moves to delete,
 * and the create, add and delete steps save or remove the current profile. Each of those three
 * builds an RxJava chain and adds its subscription to the view model's disposables.
 */
package app.settings

import android.view.View
import app.cast2.CastControlsController
import app.devsettings.DevSettingsFragment
import app.playback.RemoveProfileAction
import app.playback.UserPreferenceRepository.NetworkPreference
import app.playback2.PlaybackFragment
import app.profile.ConsumerAction
import app.profile.DeleteProgressConsumer
import app.profile.ErrorConsumer
import app.profile.HideProgressAction
import app.profile.HideProgressRunnable
import app.profile.HideRunnable
import app.profile.PreferenceAction
import app.profile.ProfileAction
import app.profile.ProfileFragment
import app.profile.ProfileSelectionViewModel.ProfileStep
import app.profile.ResultConsumer
import app.profile.SelectProfileRunnable
import app.profile.ShowStateConsumer
import app.profile.SwitchConsumer
import au.com.velsarex.network.model.Profile
import com.google.android.gms.cast.MediaSeekOptions
import home.HomeCallback

class SettingsClickListener(
    val owner: Any,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> (owner as SettingsFragment).apply {
                val value = NetworkPreference.WifiOnly
                viewModel.setMobileDataSetting(value)
                updateMobileData(value)
            }
            1 -> {
                val profileViewModel = (owner as ProfileFragment).viewModel
                // Any step not listed, reached through else, makes the click do nothing.
                when (profileViewModel.getCurrentState()) {
                    // WHOS_WATCHING and MANAGE_PROFILES map onto each other, so repeated clicks
                    // alternate between the two.
                    ProfileStep.WHOS_WATCHING -> profileViewModel.setCurrentState(ProfileStep.MANAGE_PROFILES)
                    ProfileStep.MANAGE_PROFILES -> profileViewModel.setCurrentState(ProfileStep.WHOS_WATCHING)
                    ProfileStep.EDIT_PROFILE -> profileViewModel.setCurrentState(ProfileStep.DELETE_PROFILE)
                    ProfileStep.CREATE_FIRST_PROFILE -> {
                        val profile = profileViewModel.getCurrentProfile()
                        // In this step and the add and delete steps below, a null current profile
                        // means the click does nothing.
                        if (profile != null) {
                            // The typed name is written into the profile object itself before the
                            // save is requested.
                            profile.name = profileViewModel.profileNameInput

                            // The cast lets HomeCallback serve as the flatMap mapper from Profile
                            // to ObservableSource<Profile>. If HomeCallback does not implement
                            // that interface, the cast throws when the click happens.
                            val save = profileViewModel.userPreferenceRepository
                                .saveProfile(profile)
                                .flatMap(
                                    HomeCallback(
                                        profileViewModel,
                                        1
                                    ) as io.reactivex.functions.Function<Profile, io.reactivex.ObservableSource<Profile>>
                                )
                                .observeOn(profileViewModel.schedulers.main())
                            // Progress is shown on subscribe and hidden by the final action
                            save.doOnSubscribe(ShowStateConsumer(profileViewModel))
                                .doOnComplete(HideProgressAction(profileViewModel))
                                .subscribe(
                                    ProfileAction(profileViewModel, 0),
                                    ErrorConsumer(profileViewModel)
                                )
                                .also { profileViewModel.disposables.add(it) }
                        }
                    }
                    ProfileStep.ADD_NEW_PROFILE -> {
                        val profile = profileViewModel.getCurrentProfile()
                        if (profile != null) {
                            profile.name = profileViewModel.profileNameInput

                            // The profile is tagged onboardingIncomplete before saving, and unlike
                            // the create step no flatMap follows the save.
                            profile.onboardingStatus = "onboardingIncomplete"
                            val save = profileViewModel.userPreferenceRepository
                                .saveProfile(profile)
                                .observeOn(profileViewModel.schedulers.main())
                            // In each subscribe call in this listener, the first argument handles
                            // success and the second handles errors. The completion callback here
                            // runs only when the save completes, not when it errors.
                            save.doOnSubscribe(ShowStateConsumer(profileViewModel))
                                .doOnComplete(HideProgressRunnable(profileViewModel))
                                .subscribe(
                                    PreferenceAction(
                                        profileViewModel,
                                        0
                                    ),
                                    SwitchConsumer(
                                        profileViewModel,
                                        0
                                    )
                                )
                                .also { profileViewModel.disposables.add(it) }
                        }
                    }
                    ProfileStep.DELETE_PROFILE -> {
                        val profile = profileViewModel.getCurrentProfile()
                        if (profile != null) {
                            val repository = profileViewModel.userPreferenceRepository
                            // A null id becomes an empty string, so the request is still built
                            // instead of being skipped.
                            val path = repository.endpoints.getProfileUrl(profile.id ?: "")
                            val request = repository.profileService.deleteProfile(path)
                            // RemoveProfileAction runs only when the delete request completes. It
                            // runs on the thread that signals completion, because it is attached
                            // before observeOn.
                            val deletion = request.doOnComplete(RemoveProfileAction(profile, repository))
                            val scheduler = profileViewModel.schedulers.main()
                            // Without a main scheduler, onClick throws here before anything is
                            // subscribed, so no request is sent.
                            if (scheduler == null) {
                                throw NullPointerException("scheduler is null")
                            }
                            val observed = deletion.observeOn(scheduler)
                            val withProgress = observed.doOnSubscribe(DeleteProgressConsumer(profileViewModel, 0))
                            // doAfterTerminate runs HideRunnable after both completion and error.
                            // In the save steps above, the hiding action is tied to completion
                            // only.
                            withProgress.doAfterTerminate(HideRunnable(profileViewModel))
                                .subscribe(
                                    SelectProfileRunnable(
                                        profileViewModel
                                    ),
                                    ConsumerAction(
                                        profileViewModel,
                                        1
                                    )
                                )
                                .also { profileViewModel.disposables.add(it) }
                        }
                    }
                    else -> Unit
                }
            }
            2 -> {
                val fragment = owner as DevSettingsFragment
                // activity is null once the fragment is detached, and in that case the click does
                // nothing.
                fragment.activity?.onBackPressed()
            }
            3 -> (owner as CastControlsController).apply {
                // Seek to the live edge of the stream
                val liveEdge =
                    remoteMediaClient?.approximateLiveSeekableRangeEnd ?: Long.MAX_VALUE
                // The Long.MAX_VALUE fallback applies when remoteMediaClient is null, which is the
                // same case in which this safe call skips the seek.
                remoteMediaClient?.seek(MediaSeekOptions.Builder().setPosition(liveEdge).build())
            }
            else -> (owner as PlaybackFragment).apply {
                // This branch also catches negative kinds and every kind above 3.
                viewModel.miveVanVM.resetPlayback()
                setBottomMargin(0)
            }
        }
    }
}
