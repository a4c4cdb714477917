/*
 * Holds the profile settings screen state. getProfile emits Loading, makes sure the repository's
 * current-profile subject holds the stored current profile, then subscribes on the main thread so
 * each emitted profile becomes a Success state and an error becomes Error. The last profile seen
 * is kept in selectedProfile for navigation, and the subscription lives until the view model is
 * cleared.
 */
package dock.navigation

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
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
        uiState.value = ProfileUiState.Loading

        // Seed the subject with the stored current profile when it holds no value yet
        val currentValue = userPreferenceRepository.currentProfileSubject.value
        if (currentValue == null) {
            userPreferenceRepository.profiles
                .firstOrNull { userPreferenceRepository.currentProfileId == it.id }
                ?.let { userPreferenceRepository.currentProfileSubject.onNext(it) }
        }

        // Drops any previous subscription so repeated getProfile calls leave exactly one live
        // consumer.
        disposables.clear()
        userPreferenceRepository.currentProfileSubject.observeOn(schedulers.mainThread())
            .subscribe(
                ProfileLoadConsumer(this, 0),
                ErrorConsumer(this, 0),
                Functions.EMPTY_ACTION
            )
            .also { disposables.add(it) }
    }

    override fun onCleared() {
        // After dispose, any disposable added later is disposed at once.
        disposables.dispose()
    }

    sealed class ProfileUiState {

        object Loading : ProfileUiState()

        object Error : ProfileUiState()

        data class Success(val nickname: String, val avatarUrl: String) : ProfileUiState()
    }
}
