/*
 * Feeds every session-stats list published by the repository's subject into RateUsPromptLambda,
 * which decides whether to show the rating prompt. The lambda writes into the public prompt value
 * through _shouldDisplayRatingPrompt. textEvent and booleanEvent are only exposed here.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import analytics.PendingLiveData
import app.analytics.AnalyticsManager
import app.api.ResourceConfig
import app.auth.AuthRepository
import app.config.ConfigResources
import valsarex.SessionStatsStore
import time.Clock2
import scheduler.SchedulerProvider
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy

class RateUsViewModel(
    val rateUsRepository: SessionStatsStore,
    val metadataManager: ResourceConfig,
    val analyticsManager: AnalyticsManager,
    val dateHelper: Clock2,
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

    private val disposables = CompositeDisposable()

    init {
        val watchSessionsFlowable = rateUsRepository.sessionStatsSubject.toFlowable(BackpressureStrategy.LATEST)
        val valsaRexStatsObservable = Observable.fromPublisher(watchSessionsFlowable)

        val observable = valsaRexStatsObservable
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
        // observeOn main delivers each list to the lambda on the main thread. When the lambda
        // shows the prompt, it publishes an empty list, which comes back through this subscription
        // as a later call.
        val subscription = observable.subscribeBy(onNext = RateUsPromptLambda(this))
        // The container is kept, so the subscription is disposed when the ViewModel is cleared
        disposables.add(subscription)
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
