package androidx.compose.ui.platform

import analytics.Resource
import androidx.lifecycle.LiveData

/**
 * Stands in for the shrinker's merged helper class `s2_2`. Its one called member, [f], is the app's
 * own loader (merged here by the shrinker): a LiveData of [Resource] fed from the Rx source that the
 * loader builds (RxJava 2 or 3; Observable, Flowable, Single, Maybe or Completable).
 */
object s2_2 {

    /**
     * [showLoading] posts [Resource.Loading] before the source's first item. The source is built and
     * subscribed when the LiveData first becomes active; each item arrives as [Resource.Success],
     * a failure as [Resource.Error]. [defaults] is the compiled default-argument mask (ignored).
     */
    @JvmStatic
    fun f(showLoading: Boolean, loader: () -> Any, defaults: Int): LiveData<Resource<Any?>> =
        SourceLiveData(showLoading, loader)

    private class SourceLiveData(val showLoading: Boolean, val loader: () -> Any) : LiveData<Resource<Any?>>() {
        private var subscribed = false

        override fun onActive() {
            if (subscribed) return
            subscribed = true
            if (showLoading) value = Resource.Loading
            val onItem: (Any?) -> Unit = { postValue(Resource.Success(it)) }
            val onError: (Throwable) -> Unit = { postValue(Resource.Error(it)) }
            when (val source = loader()) {
                is io.reactivex.ObservableSource<*> -> io.reactivex.Observable.wrap(source).subscribe({ onItem(it) }, { onError(it) })
                is io.reactivex.SingleSource<*> -> io.reactivex.Single.wrap(source).subscribe({ onItem(it) }, { onError(it) })
                is io.reactivex.MaybeSource<*> -> io.reactivex.Maybe.wrap(source).subscribe({ onItem(it) }, { onError(it) })
                is io.reactivex.CompletableSource -> io.reactivex.Completable.wrap(source).subscribe({ onItem(null) }, { onError(it) })
                is io.reactivex.rxjava3.core.ObservableSource<*> -> io.reactivex.rxjava3.core.Observable.wrap(source).subscribe({ onItem(it) }, { onError(it) })
                is io.reactivex.rxjava3.core.SingleSource<*> -> io.reactivex.rxjava3.core.Single.wrap(source).subscribe({ onItem(it) }, { onError(it) })
                is io.reactivex.rxjava3.core.MaybeSource<*> -> io.reactivex.rxjava3.core.Maybe.wrap(source).subscribe({ onItem(it) }, { onError(it) })
                is io.reactivex.rxjava3.core.CompletableSource -> io.reactivex.rxjava3.core.Completable.wrap(source).subscribe({ onItem(null) }, { onError(it) })
                is org.reactivestreams.Publisher<*> -> io.reactivex.rxjava3.core.Flowable.fromPublisher(source).subscribe({ onItem(it) }, { onError(it) })
                else -> postValue(Resource.Success(source))
            }
        }
    }
}
