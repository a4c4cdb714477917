package app.viewmodel

import androidx.lifecycle.ViewModel
import analytics.PendingLiveData
import app.analytics.AnalyticsManager
import app.api.ResourceConfig
import app.auth.AuthRepository
import app.config.ConfigResources
import valsarex.SessionStatsStore
import app.time.Clock
import scheduler.SchedulerProvider
import gf.s_2
import mf.e_2

/**
 * Decides whether to show the rating prompt each time the watch session list changes.
 */
class RateUsViewModel(
    val rateUsRepository: SessionStatsStore,
    val metadataManager: ResourceConfig,
    val analyticsManager: AnalyticsManager,
    val dateHelper: Clock,
    val configStorage: ConfigResources,
    val authProvider: AuthRepository,
    val schedulers: SchedulerProvider,
) : ViewModel() {

    val _shouldDisplayRatingPrompt = PendingLiveData<Boolean>()
    val shouldDisplayRatingPrompt: PendingLiveData<Boolean> = _shouldDisplayRatingPrompt

    val _textEvent = PendingLiveData<String>()
    val textEvent: PendingLiveData<String> = _textEvent

    val _booleanEvent = PendingLiveData<Boolean>()
    val booleanEvent: PendingLiveData<Boolean> = _booleanEvent

    init {
        // LATEST keeps only the newest session list when the consumer falls behind, so older lists
        // are dropped.
        val watchSessionsFlowable = rateUsRepository.sessionStatsSubject.r(ue.a_2.LATEST)
        val valsaRexStatsObservable = s_2(watchSessionsFlowable)

        val observable = valsaRexStatsObservable
            .o(schedulers.io())
            .l(schedulers.main())
        // RateUsPromptLambda receives each stats list and posts the prompt decision.
        val subscription = qf.a_2.a(observable, null, RateUsPromptLambda(this), 3)
        // The container is not kept, so the subscription is never disposed here
        e_2<Any>(16).a(subscription)
    }
}
