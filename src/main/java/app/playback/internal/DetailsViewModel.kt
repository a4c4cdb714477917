package app.playback.internal

import analytics.PendingLiveData
import androidx.compose.ui.platform.s2_2
import androidx.lifecycle.f0_2
import androidx.lifecycle.s_2
import app.auth.AuthRepository
import app.binge.model.BingeVideoId
import app.binge.model.DeviceInfo2
import app.playback.HomeContentRepository
import app.playback.UserPreferenceRepository
import auth.TokenServiceCredentials
import disposables.CompositeDisposable
import observables.DistinctUntilChangedObservable
import valsarex.SessionStatsStore

class DetailsViewModel(
    authProvider: AuthRepository,
    val contentRepository: HomeContentRepository,
    val userPreferenceRepository: UserPreferenceRepository,
    val rateUsRepository: SessionStatsStore,
    deviceInfo: DeviceInfo2,
) : f0_2() {

    val disposables = CompositeDisposable()

    /** True when the current credentials belong to a paying subscription. */
    var isPayingSubscriber = false

    init {
        val userCredentials = PendingLiveData<TokenServiceCredentials>()

        // The subscription is held in disposables so that I() can stop it. Each credentials
        // emission recomputes isPayingSubscriber through handler kind 0.
        disposables.add(
            authProvider.getAuthCredentials().subscribe(
                PlaybackEventHandler(this, 0),
                ErrorConsumer(),
            ),
        )
    }

    /** Distinct logout events from [UserPreferenceRepository]. */
    val logoutEvents =
        s2_2.f(
            false,
            { DistinctUntilChangedObservable(userPreferenceRepository.logoutEventSubject) },
            3,
        )

    val uiState =
        s_2<BingeVideoId>()

    public override fun I() {
        // This disposes everything added to disposables, including the credentials subscription
        // started in init.
        disposables.clear()
    }
}
