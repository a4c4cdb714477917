/*
 * Receives the Marketing Cloud ID from the Adobe SDK, stores it on the manager, then runs the
 * launch-tracking AnalyticsTask on an IO thread and observes it on the main thread; the
 * subscription is kept in the manager's eventStore.
 */
package app.analytics

import au.com.velsarex.adobeanalytics.AdobeAnalyticsManagerImpl
import com.adobe.marketing.mobile.AdobeCallback
import io.reactivex.rxjava3.internal.functions.Functions
import observables.ObservableFromCallable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class AnalyticsCloudIdCallback(val manager: AdobeAnalyticsManagerImpl) : AdobeCallback<String> {
    override fun call(cloudId: String) {
        // Set before the task starts because the task copies marketingCloudId into the launch
        // event.
        manager.marketingCloudId = cloudId
        //perform our initialization on another thread.
        val disposable = ObservableFromCallable(AnalyticsTask(manager, 0))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        manager.eventStore.add(disposable)
    }
}
