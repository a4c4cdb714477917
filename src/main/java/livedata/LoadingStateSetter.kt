package livedata

import androidx.lifecycle.MutableLiveData
import app.snapshot.ValueSnapshot
import app.snapshot.ValueState
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

/** On subscribe: the live data shows LOADING, with no value and no error. */
class LoadingStateSetter<T>(private val liveData: MutableLiveData<ValueSnapshot<T>>) : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
        liveData.value = ValueSnapshot(ValueState.LOADING, null, null)
    }
}
