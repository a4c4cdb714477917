package app.tasks

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import io.reactivex.SingleEmitter

/** Fails the waiting Single with the store query's error. */
class UpdateFailureListener(private val emitter: SingleEmitter<AppUpdateInfo>) : OnFailureListener {
    override fun onFailure(e: Exception) {
        emitter.onError(e)
    }
}
