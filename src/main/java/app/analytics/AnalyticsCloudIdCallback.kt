package app.analytics

import au.com.velsarex.adobeanalytics.AdobeAnalyticsManagerImpl
import com.adobe.marketing.mobile.AdobeCallback
import handlers.ErrorHandlers
import observables.ObservableFromCallable
import rxandroid.AndroidSchedulers
import schedulers.Schedulers

class AnalyticsCloudIdCallback(val manager: AdobeAnalyticsManagerImpl) : AdobeCallback<String> {
    override fun call(cloudId: String) {
        // The cloud ID is stored before the task starts because the launch event reads it back as
        // "data.user.MCID".
        manager.marketingCloudId = cloudId
        //perform our initialization on another thread.
        val disposable = ObservableFromCallable(AnalyticsTask(manager, 0))
            .subscribeOn(Schedulers.IO)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ErrorHandlers.EMPTY_CONSUMER, ErrorHandlers.ON_ERROR_MISSING, ErrorHandlers.EMPTY_ACTION)
        manager.eventStore.add(disposable)
    }
}
