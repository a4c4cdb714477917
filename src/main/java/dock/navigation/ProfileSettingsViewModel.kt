package dock.navigation

import io.reactivex.disposables.CompositeDisposable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.config.ConfigStorage
import app.navigation.ProfileNavigation
import app.playback.UserPreferenceRepository
import au.com.velsarex.network.model.Profile
import javax.inject.Inject
import scheduler.SchedulerProvider

class ProfileSettingsViewModel @Inject constructor(
    val configStorage: ConfigStorage,
    val userPreferenceRepository: UserPreferenceRepository,
    val profileNavigation: ProfileNavigation,
    val schedulers: SchedulerProvider
) : ViewModel() {

    var selectedProfile: Profile? = null

    val uiState = MutableLiveData<ProfileUiState>()

    private val disposables = CompositeDisposable()

    fun getProfile() {
        // Loading is set first, so the screen shows it until the subject emits.
        uiState.value = ProfileUiState.Loading

        // Seed the subject with the stored current profile when it holds no value yet
        val currentValue = userPreferenceRepository.currentProfileSubject.a.get()
        if (currentValue == null || currentValue == mf.d_2.COMPLETE || currentValue is mf.d_2.b_2) {
            // If no stored profile matches `currentProfileId`, nothing is seeded, and the state
            // stays Loading until the subject emits.
            userPreferenceRepository.profiles
                .firstOrNull { userPreferenceRepository.currentProfileId == it.id }
                ?.let { userPreferenceRepository.currentProfileSubject.d(it) }
        }

        // Delivery is on the main thread because the consumers set `uiState.value`, which LiveData
        // only allows on the main thread.
        userPreferenceRepository.currentProfileSubject.l(schedulers.mainThread())
            .m(
                ProfileLoadConsumer(this, 0),
                ErrorConsumer(this, 0),
                af.a_2.c
            )
            .also { disposables.d(it) }
    }

    override fun onCleared() {
        disposables.g()
    }

    /**
     * Success carries an empty string when the nickname or avatar url is unknown.
     */
    sealed class ProfileUiState {

        object Loading : ProfileUiState()

        object Error : ProfileUiState()

        data class Success(val nickname: String, val avatarUrl: String) : ProfileUiState()
    }
}
