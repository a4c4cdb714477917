/*
 * Runs the startup sequence each time a trigger value arrives and exposes its launch state as
 * LiveData. The sequence fetches resources, then the profile, then quality options. Along the way
 * it stores each result in its repository and logs a login analytics event. Once all three finish,
 * it calls setFreeWheelData and initUpdates. Only LaunchState items reach observers.
 */
package app.di3

import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap

import analytics.toTrackingEvent
import events.AnalyticsEvent
import analytics.tracking.AnalyticsManager

import app.api.ResourceConfig
import app.auth.AuthRepository
import app.config.ConfigResources
import app.playback.MetadataCoordinator
import app.playback.ProfileRepository
import app.playback.QualityOptionsRepository
import app.playback.UserPreferenceRepository
import app.updates.AppUpdateRepository
import app.profile.ErrorQualityConsumer
import scheduler.SchedulerProvider

import io.reactivex.BackpressureStrategy
import io.reactivex.Observable

class StartupViewModel(
    val appUpdateRepository: AppUpdateRepository,
    val authProvider: AuthRepository,
    private val configStorage: ConfigResources,
    val metadataManager: ResourceConfig,
    val metadataRepository: MetadataCoordinator,
    val profileRepository: ProfileRepository,
    val userPreferenceRepository: UserPreferenceRepository,
    val qualityOptionsRepository: QualityOptionsRepository,
    val schedulers: SchedulerProvider,
    private val analyticsManager: AnalyticsManager,
) : ViewModel() {

    /**
     * Setting any value, true or false, restarts the sequence, and switchMap drops the previous
     * source when a new value arrives.
     */
    val fetchDataTrigger = MutableLiveData<Boolean>()

    /**
     * Runs the startup tasks each time [fetchDataTrigger] is set.
     */
    val profileData: LiveData<LaunchState> = fetchDataTrigger.switchMap {
        // concat subscribes to each source only after the previous one completes: resources, then
        // profile, then quality options. The resources step answers the launch state, the only value
        // that reaches the splash; the other two are mapped to Unit. LATEST keeps only the newest
        // item when the observer lags.
        (
            Observable.concat<Any>(
                MetadataFetcher(this).invoke() as Observable<Any>,
                profileRepository.fetchProfile(userPreferenceRepository.getUserId())
                    .doOnNext { profileRepository.setProfileData(it) }
                    .doOnNext { analyticsManager.trackEvent(buildLoginEvent()) }
                    .map { },
                qualityOptionsRepository.getQualityOptions().toObservable()
                    .doOnNext {
                        ErrorQualityConsumer(userPreferenceRepository, 2).accept(it)
                        metadataRepository.streamOptions = it
                    }
                    .map { },
            ).doOnComplete {
                metadataRepository.setFreeWheelData()
                appUpdateRepository.initUpdates()
            }.ofType(LaunchState::class.java).toFlowable(BackpressureStrategy.LATEST)
                .subscribeOn(schedulers.io())
        ).toLiveData()
    }

    /**
     * Builds the login event from the analytics mapping, putting the user id and current profile
     * id in place of the literal ${auth0ID} and ${profileID} placeholders. For example, a template
     * user-${auth0ID} with id 42 gives user-42. Returns AnalyticsEvent.EMPTY when any link of the
     * mapping chain is null.
     */
    fun buildLoginEvent(): AnalyticsEvent {
        val eventData = configStorage.getAnalyticsMapping()?.eventTracking?.login?.login
        return eventData?.toTrackingEvent(
            userMartianID = eventData.userId.replace("\${auth0ID}", userPreferenceRepository.getUserId()),
            userProfileID = eventData.profileId.replace("\${profileID}", userPreferenceRepository.getCurrentProfileId()),
        ) ?: AnalyticsEvent.EMPTY
    }
}
