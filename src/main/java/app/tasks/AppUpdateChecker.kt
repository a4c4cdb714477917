/*
 * Decides whether the installed build is below the minimum Android version from the backend and,
 * if so, asks Google Play for update info. A Required result carries an UpdateToken, which
 * launchUpdateFlow later unwraps to start an immediate update. Failures while checking are turned
 * into Idle rather than reaching the subscriber.
 */
package app.tasks

import androidx.fragment.app.FragmentActivity
import app.updates.AppUpdateLauncher
import app.updates.AppUpdateRepository
import app.updates.AppUpdateToken
import app.updates.UpdateState
import au.com.velsarex.network.model.Versions
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleCreate
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.internal.operators.single.SingleOnErrorReturn

class AppUpdateChecker(
    val appUpdateManager: AppUpdateManager,
    val currentVersionCode: Int
) : AppUpdateRepository, AppUpdateLauncher {

    override fun launchUpdateFlow(activity: FragmentActivity, token: AppUpdateToken) {
        // Only tokens created by checkForForcedUpdate hold the AppUpdateInfo the flow needs; any
        // other token throws IllegalStateException.
        check(token is UpdateToken) { "token must be an instance provided via checkForForcedUpdate" }

        appUpdateManager.startUpdateFlow(
            token.updateInfo, activity, AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE)
        )
    }

    override fun checkForForcedUpdate(versions: Versions?): Single<UpdateState> {
        // No versions or no Android minimum gives 0, so any non-negative version code passes; with
        // current 120 and minimum 130 the check falls through to the Play query.
        val minimumPlayStoreVersion = versions?.android?.minimumVersion ?: 0
        return if (currentVersionCode >= minimumPlayStoreVersion) {
            Single.just(UpdateState.Idle)
        } else {
            // emits the AppUpdateInfo on the main thread unless another executor is given
            val appUpdateInfo = SingleCreate<AppUpdateInfo>(ReactiveStep(0, appUpdateManager, null))
            // Only an available update is Required (app.subscribers.CallbackHub's mapping, which stays out of the build).
            val updateResult = SingleMap<AppUpdateInfo, UpdateState>(appUpdateInfo) {
                if (it.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) UpdateState.Required(UpdateToken(it)) else UpdateState.Idle
            }
            // UpdateCallbackAdapter.apply logs the throwable and yields Idle whatever its kind, so
            // a failed Play query reads as no update needed.
            @Suppress("UNCHECKED_CAST")
            SingleOnErrorReturn<UpdateState>(updateResult, UpdateCallbackAdapter(0) as io.reactivex.functions.Function<Throwable, UpdateState>, null)
        }
    }

    class UpdateToken(val updateInfo: AppUpdateInfo) : AppUpdateToken
}
