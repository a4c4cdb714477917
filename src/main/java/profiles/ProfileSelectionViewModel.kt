/*
 * Backs a profile selection screen with a background image rotated by a timer and a profile load,
 * both exposed as LiveData. Construction starts the timer and, if credentials are valid, the load.
 * Every subscription goes into one CompositeDisposable that onCleared disposes. Profile state
 * moves to Loading on subscription and to Error through CallbackConsumer kind 0 on failure.
 */
package profiles

import io.reactivex.internal.functions.Functions
import analytics.Resource
import app.auth.AuthRepository
import app.binge.model.User
import app.config.ConfigResources
import app.playback.UserPreferenceRepository
import app.profile.ProfileConsumer
import app.profile.ResultConsumer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import au.com.velsarex.network.model.Profile
import java.util.concurrent.TimeUnit
import preferences.PreferenceConsumer
import io.reactivex.schedulers.Schedulers
import scheduler.SchedulerProvider
import marketing.AnalyticsManager
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

class ProfileSelectionViewModel(
	val analyticsManager: AnalyticsManager,
	val configStorage: ConfigResources,
	authProvider: AuthRepository,
	val userPreferenceRepository: UserPreferenceRepository,
	private val schedulers: SchedulerProvider,
) : ViewModel() {

	// Ticks every 3 seconds to switch the background image
	val imageTimer = Observable.interval(3, 3, TimeUnit.SECONDS, Schedulers.computation()).observeOn(schedulers.mainThreadScheduler()).subscribe(ProfileConsumer(this, 1), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)

	/**
	 * True only for a non-null user whose accountStatus is ACTIVE_SUBSCRIPTION; a null user gives
	 * false.
	 */
	val activeSubscriptionFilter: (User?) -> Boolean = { user -> user?.accountStatus == "ACTIVE_SUBSCRIPTION" }

	var imageCount = 0

	var imageUrls: List<String> = emptyList()

	var imageIndex = 0

	private val disposables = CompositeDisposable()

	val _profilesState = MutableLiveData<Resource<List<Profile>>>()
	val profilesState: LiveData<Resource<List<Profile>>> = _profilesState

	val _currentImage = MutableLiveData<Resource<String?>>()
	val currentImage: LiveData<Resource<String?>> = _currentImage

	/**
	 * Advances imageIndex cyclically: index 2 with imageCount 3 becomes 0. imageCount must be
	 * non-zero, and getOrNull emits null when imageUrls holds fewer entries than imageCount.
	 */
	val changeImage: () -> Unit = {
		imageIndex = (imageIndex + 1) % imageCount
		_currentImage.value = Resource.Success(imageUrls.getOrNull(imageIndex))
	}

	/**
	 * Runs after the property initializers above, so disposables already exists when the timer is
	 * added.
	 */
	init {
		disposables.add(imageTimer)
		if (authProvider.hasValidCredentials()) {
			loadProfiles()
		}
	}

	fun loadProfiles() {
		val userSession = userPreferenceRepository.endpoints
		userSession.ensureMetadataLoaded()
		val obs = userPreferenceRepository.profileService.getProfiles(userSession.landingUrl)
			.doOnNext(PreferenceConsumer(userPreferenceRepository, 1))
        val consumer = ResultConsumer(this, 1)
        // The load runs on the io scheduler and results arrive on the main thread.
        val subscribed = obs.subscribeOn(schedulers.ioScheduler())
        val observed = subscribed.observeOn(schedulers.mainThreadScheduler())
        // Posts Loading as soon as the chain is subscribed, before any result or error.
        val withLoading = observed.doOnSubscribe(ProfilesConsumer(this))
        // Each call adds a new subscription; earlier loads keep running until onCleared disposes
        // them all.
        val subscription = withLoading.subscribe(consumer, CallbackConsumer(this, 0), Functions.EMPTY_ACTION)
		disposables.add(subscription)
	}

	override fun onCleared() {
		disposables.dispose()
	}

}
