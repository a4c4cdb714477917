package livedata

import androidx.lifecycle.MutableLiveData
import app.snapshot.ValueSnapshot
import app.snapshot.ValueState
import io.reactivex.rxjava3.functions.Consumer

/** On error: the live data shows ERROR with the error it failed with. Posted, so any thread may call it. */
class ErrorStateSetter<T>(private val liveData: MutableLiveData<ValueSnapshot<T>>) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        liveData.postValue(ValueSnapshot(ValueState.ERROR, null, error))
    }
}
