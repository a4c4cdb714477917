/*
 * Gathers small callbacks for several libraries in one class, with kind choosing the behaviour
 * only in fromBundle. Its apply is the error fallback for the forced-update check, logging the
 * failure and returning Idle; the other methods forward extension errors, call a private Firebase
 * registrar helper by reflection, rebuild player objects from a Bundle, and complete a
 * remote-config fetch step.
 */
package app.tasks

import android.content.Context
import android.os.Bundle
import app.updates.UpdateState
import com.adobe.marketing.mobile.Analytics
import com.adobe.marketing.mobile.ExtensionError
import com.adobe.marketing.mobile.ExtensionErrorCallback
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.PercentageRating
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import functions.Callback
import logging.Logger2

class UpdateCallbackAdapter(val kind: Int) : Callback<Any, Any>,
    ExtensionErrorCallback<ExtensionError>, Bundleable.Creator<Bundleable>,
    LibraryVersionComponent.VersionExtractor<Context>,
    SuccessContinuation<ConfigFetchHandler.FetchResponse, Void> {

    override fun apply(t: Any): Any {
        // Every kind logs and returns Idle, so any upstream failure of the update check ends as no
        // update required.
        val exception = t as Throwable
        Logger2.forest.error(exception, "Failed checking for forced update")
        return UpdateState.Idle
    }

    override fun error(extensionError: ExtensionError) {
        Analytics.a(extensionError)
    }

    override fun extract(context: Context): String {
        // The registrar's own installer-package extractor (a private lambda of the library).
        return FirebaseCommonRegistrar::class.java.getDeclaredMethod("lambda\$getComponents\$3", Context::class.java)
            .apply { isAccessible = true }.invoke(null, context) as String
    }

    override fun fromBundle(bundle: Bundle): Bundleable {
        // kind 2 gives DeviceInfo, 3 gives PercentageRating, and any other kind gives a CueGroup.
        return when (this.kind) {
            2 -> DeviceInfo.CREATOR.fromBundle(bundle)
            3 -> PercentageRating.CREATOR.fromBundle(bundle)
            else -> CueGroup.CREATOR.fromBundle(bundle)
        }
    }

    override fun then(response: ConfigFetchHandler.FetchResponse): Task<Void> {
        // A finished fetch completes with no value.
        return Tasks.forResult(null)
    }
}
