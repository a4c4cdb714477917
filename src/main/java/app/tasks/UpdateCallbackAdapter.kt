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
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import functions.Callback
import logging.Logger2

/**
 * kind only matters in fromBundle; the other callbacks ignore it.
 */
class UpdateCallbackAdapter(val kind: Int) : Callback,
    ExtensionErrorCallback<ExtensionError>, Bundleable.Creator<Bundleable>,
    LibraryVersionComponent.VersionExtractor<Context>,
    SuccessContinuation<ConfigFetchHandler.FetchResponse, Void> {

    /**
     * Any error from the update check is logged and mapped to NotRequired, so a failed check gives
     * the same result as no update being needed.
     */
    override fun apply(t: Any): Any {
        val exception = t as Throwable
        Logger2.forest.error(exception, "Failed checking for forced update")
        return UpdateState.Idle
    }

    override fun error(extensionError: ExtensionError) {
        Analytics.a(extensionError)
    }

    override fun extract(context: Context): String {
        return FirebaseCommonRegistrar.d(context)
    }

    override fun fromBundle(bundle: Bundle): Bundleable {
        return when (this.kind) {
            // Kind 2 reads a DeviceInfo and kind 3 reads a PercentageRating; every other kind, 0
            // included, reads a CueGroup.
            2 -> DeviceInfo.a(bundle)
            3 -> PercentageRating.b(bundle)
            else -> CueGroup.a(bundle)
        }
    }

    override fun then(response: ConfigFetchHandler.FetchResponse): Task<Void> {
        return FirebaseRemoteConfig.a(response)
    }
}
