package app.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.snapshot.ValueSnapshot
import app.snapshot.ValueState
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import livedata.ErrorStateSetter
import livedata.LoadingStateSetter

/**
 * LiveData of [ValueSnapshot]s fed from the Rx source a loader builds (the player's up-next lookup and
 * count down): the source is built and subscribed when the LiveData is first observed, LOADING first,
 * then each item as SUCCESS, a failure as ERROR.
 */
object LiveDataFactory {

    fun create(loader: () -> Any): LiveData<ValueSnapshot<Any?>> = object : MutableLiveData<ValueSnapshot<Any?>>() {
        var load: Disposable? = null

        override fun onActive() {
            if (load != null) return
            val source = loader()
            val items = if (source is Single<*>) source.toObservable() else source as Observable<*>
            load = items.doOnSubscribe(LoadingStateSetter(this))
                .subscribe({ postValue(ValueSnapshot(ValueState.SUCCESS, it, null)) }, ErrorStateSetter(this))
        }

        override fun onInactive() {
            load?.dispose()
            load = null
        }
    }
}
