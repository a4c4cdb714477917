/*
 * Holds the state of the profile selection flow as LiveData for the screen: the current step, the
 * profile being edited, the chosen avatar, the name input and the profile list. On creation it
 * shows the stored profiles at once, then replaces them with a loaded list, and it zips auth
 * credentials with quality options for a callback. Steps change through setCurrentState, with
 * previousState recorded by the add and edit paths. saveState and restoreState write and read the
 * same six bundle keys. Repository errors end as UiEvent.Show messages through handleError.
 */
package app.profile

import io.reactivex.disposables.CompositeDisposable
import android.os.Bundle

import app.common.putEnum
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import au.com.velsarex.ares.R
import au.com.velsarex.network.model.Avatar
import au.com.velsarex.network.model.Profile
import au.com.velsarex.network.model.ProfileConfig

import analytics.PendingLiveData
import analytics.SavedStateAware

import base.AppContext
import app.auth.AuthRepository
import app.config.ConfigResources
import app.auth2.ProfileApiException
import app.playback.UserPreferenceRepository
import app.playback.ProfileRepository
import app.playback.QualityOptionsRepository
import mapping.ProfilesMapper
import app.profile.ProfileListConsumer as ProfilesConsumer
import app.profile.CompositeFactory as CredentialsZipper
import app.profile.ProfileCallback as CredentialsConsumer
import io.reactivex.Single
import io.reactivex.internal.functions.Functions
import scheduler.SchedulerProvider

class ProfileSelectionViewModel(
    val profileRepository: ProfileRepository,
    val userPreferenceRepository: UserPreferenceRepository,
    authProvider: AuthRepository,
    val schedulers: SchedulerProvider,
    val configStorage: ConfigResources,
    qualityOptionsRepository: QualityOptionsRepository,

    ) : ViewModel(), SavedStateAware {
    /**
     * Holds the two subscriptions made in init; onCleared disposes them.
     */
    val disposables = CompositeDisposable()

    enum class ProfileStep {
        CREATE_FIRST_PROFILE,
        ADD_NEW_PROFILE,
        EDIT_PROFILE,
        MANAGE_PROFILES,
        WHOS_WATCHING,
        DELETE_PROFILE,
        COMPLETED
    }

    enum class ProgressVisibility {
        SHOW,
        HIDE
    }

    sealed class UiEvent {
        object Idle : UiEvent()
        data class Show(val message: String?) : UiEvent()
    }

    companion object {
        /**
         * Sentinel entry appended to the list to draw the add-profile tile; the view holder
         * compares each bound model against it.
         */
        val addProfileItem = Profile("+")

        private const val KEY_STATE = "key_state"
        private const val KEY_PREVIOUS_STATE = "key_prev_state"
        private const val KEY_PROFILE = "key_profile"
        private const val KEY_SELECTED_AVATAR = "key_selected_avatar"
        private const val KEY_PROFILE_NAME_USER_INPUT = "key_profile_name_user_input"
        private const val KEY_USER_SELECTED_AVATAR = "key_user_selected_avatar"
    }

    val stateLiveData = MutableLiveData<ProfileStep>()

    val profileLiveData = MutableLiveData<Profile>()
    val progressEvents = PendingLiveData<ProgressVisibility>()
    val nameLiveData = MutableLiveData<String>()
    val errorEvents = PendingLiveData<UiEvent>()

    val profilesLiveData = MutableLiveData<List<Profile>>()

    var selectedAvatar: Avatar? = null
    var isEditingProfile = false
    var isSaveEnabled = false
    var onDismiss: (() -> Unit)? = null

    var profileNameInput: String = ""
    var userSelectedAvatar = ""
    var previousState: ProfileStep? = null

    /** The signed-in user's id, handed to the in-app messaging SDK when the credentials arrive. */
    val navigationEvent = MutableLiveData<String>()

    /** Tracks the profile page view; the fragment sets it with its analytics mapping. */
    var trackPageView: () -> Unit = {}

    init {
        // The first list comes synchronously from stored profiles, with the add tile appended when
        // under the limit, before the asynchronous load replaces it.
        profilesLiveData.value = userPreferenceRepository.getProfiles().toMutableList().apply {
            // Only allow add new profile if max profiles not reached
            addAddProfileIfRoom(this)
        }

        disposables.add(
            userPreferenceRepository.loadProfiles().map(ProfilesMapper(this, 0))
                .subscribeOn(schedulers.computation())
                // The consumer sets LiveData values, which only the main thread may do.
                .observeOn(schedulers.mainThread())
                .subscribe(ProfilesConsumer(this, 1), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        )

        // The callback needs both sources to succeed; a failure in either goes to the error
        // consumer instead.
        disposables.add(
            Single.zip(
                authProvider.getAuthCredentials(),
                qualityOptionsRepository.getQualityOptions(),
                CredentialsZipper(0)
            )
                .subscribe(CredentialsConsumer(this, 0), ErrorLogConsumer())
        )
    }

    /**
     * Reads back each key that saveState writes; a missing step string leaves the step null, and a
     * name not in ProfileStep makes valueOf throw.
     */
    override fun restoreState(bundle: Bundle) {
        bundle.let { icicle ->
            stateLiveData.value =
                icicle.getString(KEY_STATE)
                    ?.let { ProfileSelectionViewModel.ProfileStep.valueOf(it) }
            previousState =
                icicle.getString(KEY_PREVIOUS_STATE)
                    ?.let { ProfileSelectionViewModel.ProfileStep.valueOf(it) }


            // Goes through setCurrentProfile so profile observers receive the restored value.
            setCurrentProfile(icicle.getParcelable(KEY_PROFILE))

            selectedAvatar = icicle.getParcelable(KEY_SELECTED_AVATAR)

            // A missing string becomes an empty string, matching the field defaults.
            icicle.getString(KEY_PROFILE_NAME_USER_INPUT).also {
                profileNameInput = it ?: ""
            }

            icicle.getString(KEY_USER_SELECTED_AVATAR).also {
                userSelectedAvatar = it ?: ""
            }
        }
    }

    /**
     * Writes the six keys that restoreState reads, including the current profile and avatar as
     * parcelables.
     */
    override fun saveState(bundle: Bundle) {
        bundle.putEnum(KEY_STATE, stateLiveData.value)
        bundle.putEnum(KEY_PREVIOUS_STATE, previousState)
        bundle.putParcelable(KEY_PROFILE, getCurrentProfile())
        bundle.putParcelable(KEY_SELECTED_AVATAR, selectedAvatar)
        bundle.putString(KEY_PROFILE_NAME_USER_INPUT, profileNameInput)
        bundle.putString(KEY_USER_SELECTED_AVATAR, userSelectedAvatar)
    }

    /**
     * Appends addProfileItem only while the list is shorter than the configured maximum, or 5 when
     * no config parses; for example, with a maximum of 5, four profiles get the tile and five do
     * not.
     */
    fun addAddProfileIfRoom(profiles: MutableList<Profile>) {
        val maxProfiles = getProfileConfig()?.maxProfiles ?: 5
        if (profiles.size < maxProfiles) {
            profiles.add(addProfileItem)
        }
    }

    /**
     * Reads and parses the raw config resource on every call; callers here invoke it repeatedly
     * rather than caching it.
     */
    fun getProfileConfig(): ProfileConfig? {
        return configStorage.resourcesRepository.parse(
            configStorage.readRawResource(R.raw.binge_profile_config)
        )
    }

    /**
     * A ProfileApiException with code 404 takes the profile-loading branch. Other API errors show
     * their own message, or a generic one if that message is null. Any other throwable always
     * shows the generic message.
     */
    fun handleError(t: Throwable) {
        val error = t as? ProfileApiException
        when {
            error?.code == 404 -> {
                userPreferenceRepository.loadProfiles().doOnNext(ProfilesConsumer(this, 0))
            }

            error != null -> {
                val message = t.message
                    ?: AppContext.get().resources.getString(R.string.error_unknown_generic)
                errorEvents.setValue(UiEvent.Show(message))
            }

            else -> {
                val message = AppContext.get().resources.getString(R.string.error_unknown_generic)
                errorEvents.setValue(UiEvent.Show(message))
            }
        }
    }

    fun startAddProfile() {
        // Defaults the new profile to the first configured avatar; first() throws on an empty
        // avatar list, and a missing config leaves both values null.
        selectedAvatar = getProfileConfig()?.avatars?.first()
        setCurrentProfile(
            Profile(
                "",
                avatarId = selectedAvatar?.avatarId
            )
        )
        // Records the step before ADD_NEW_PROFILE so it can be read later.
        previousState = getCurrentState()
        setCurrentState(ProfileStep.ADD_NEW_PROFILE)
    }

    /**
     * Only EDIT_PROFILE and ADD_NEW_PROFILE react; in any other step the click is ignored.
     */
    fun onProfileClicked(profile: Profile) {
        when (getCurrentState()) {
            ProfileStep.EDIT_PROFILE -> {
                setCurrentProfile(profile)
                profileNameInput = profile.name ?: ""
                userSelectedAvatar = profile.avatarId ?: ""
                isEditingProfile = true
                // Editing always records MANAGE_PROFILES as the earlier step, whichever step
                // actually preceded it.
                previousState =
                    ProfileStep.MANAGE_PROFILES

                updateSelectedAvatar()
            }

            ProfileStep.ADD_NEW_PROFILE -> {
                // The step becomes WHOS_WATCHING, which startAddProfile then saves as
                // previousState before returning to ADD_NEW_PROFILE; the clicked profile itself is
                // not used.
                setCurrentState(ProfileStep.WHOS_WATCHING)
                startAddProfile()
                updateSelectedAvatar()
            }

            else -> {}
        }

    }

    /**
     * Finds the configured avatar whose id matches the current profile's id; when none matches,
     * selectedAvatar and the profile's avatarId both become null.
     */
    fun updateSelectedAvatar() {
        selectedAvatar = getProfileConfig()?.avatars?.firstOrNull { avatar ->
            avatar.avatarId == getCurrentProfile()?.avatarId
        }
        // Mutates the profile held in profileLiveData in place, without a new setValue, so
        // observers are not notified.
        getCurrentProfile()?.avatarId = selectedAvatar?.avatarId
    }

    override fun onCleared() {
        disposables.dispose()
    }

    fun getCurrentProfile() = profileLiveData.value

    fun getCurrentState() = stateLiveData.value

    fun setCurrentProfile(profile: Profile?) {
        profileLiveData.value = profile
    }

    fun setCurrentState(state: ProfileStep?) {
        stateLiveData.value = state
    }

}
