package app.home.carousel

import analytics.Resource
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import scheduler.SchedulerProvider

/** Titles of the rows the server builds for the profile itself; a row of these keeps the tiles it came with. */
val HOME_SYSTEM_CAROUSELS_NO_REFRESH = setOf("Continue Watching", "Recently Watched")

/** A row's tiles as they arrived with the page, as a row's data. */
fun <T> List<T>.toLiveData(): LiveData<Resource<List<T>>> = MutableLiveData(Resource.Success(this))

fun <T : Any> Observable<T>.subscribeOnIo(schedulers: SchedulerProvider): Observable<T> = subscribeOn(schedulers.io())

fun <T : Any> Observable<T>.observeOnUi(schedulers: SchedulerProvider): Observable<T> = observeOn(schedulers.mainThread())

/**
 * A row's tiles loaded from [this] source while the row is observed: each value as a Success, a
 * failure as an Error. The source is subscribed when the row becomes active and let go when it
 * stops being observed.
 */
fun <T : Any> Observable<T>.toLiveData(schedulers: SchedulerProvider): LiveData<Resource<T>> =
    SourceLiveData(this.observeOn(schedulers.mainThread()))

private class SourceLiveData<T : Any>(private val source: Observable<T>) : LiveData<Resource<T>>() {
    private var disposable: Disposable? = null

    override fun onActive() {
        disposable = source.subscribe({ value = Resource.Success(it) }, { value = Resource.Error(it) })
    }

    override fun onInactive() {
        disposable?.dispose()
        disposable = null
    }
}
