/*
 * Screen model that tracks whether the signed-in user holds a paying subscription. On construction
 * it subscribes to the auth repository's credentials stream. A PlaybackEventHandler of kind 0
 * receives each emission and writes isPayingSubscriber on this instance. The subscription lives in
 * disposables until onCleared releases it.
 */
package app.playback.internal

import analytics.PendingLiveData
import androidx.compose.ui.platform.s2_2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.auth.AuthRepository
import app.binge.model.BingeVideoId
import app.binge.model.DeviceInfo2
import app.playback.HomeContentRepository
import app.playback.UserPreferenceRepository
import auth.TokenServiceCredentials
import disposables.CompositeDisposable
import valsarex.SessionStatsStore

class DetailsViewModel(
    authProvider: AuthRepository,
    val contentRepository: HomeContentRepository,
    val userPreferenceRepository: UserPreferenceRepository,
    val rateUsRepository: SessionStatsStore,
    deviceInfo: DeviceInfo2,
) : ViewModel() {

    /**
     * Holds the credentials subscription from init so that onCleared can release it.
     */
    val disposables = CompositeDisposable()

    /** True when the current credentials belong to a paying subscription. */
    var isPayingSubscriber = false

    /**
     * Kotlin runs initializers and init blocks in declaration order. isPayingSubscriber is
     * therefore already false here, and a value emitted synchronously during subscribe is not
     * overwritten afterwards.
     */
    init {
        val userCredentials = PendingLiveData<TokenServiceCredentials>()

        // Every emitted credentials value recomputes isPayingSubscriber. Stream errors go to
        // ErrorConsumer instead of the handler.
        disposables.add(
            authProvider.getCredentials().subscribe(
                PlaybackEventHandler(this, 0),
                ErrorConsumer(),
            ),
        )
    }

    /** Distinct logout events from [UserPreferenceRepository]. */
    val logoutEvents =
        s2_2.f(
            false,
            { userPreferenceRepository.logoutEventSubject.distinctUntilChanged() },
            3,
        )

    /**
     * Starts with no value until something posts a BingeVideoId.
     */
    val uiState =
        MutableLiveData<BingeVideoId>()

    /**
     * Clearing disposes the credentials subscription, so the handler stops writing to a cleared
     * view model.
     */
    public override fun onCleared() {
        disposables.clear()
    }
}
