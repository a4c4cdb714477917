package app.tasks

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import io.reactivex.SingleEmitter

/** Hands the store's update info to the waiting Single. */
class UpdateSuccessListener(private val emitter: SingleEmitter<AppUpdateInfo>) : OnSuccessListener<AppUpdateInfo> {
    override fun onSuccess(result: AppUpdateInfo) {
        emitter.onSuccess(result)
    }
}
