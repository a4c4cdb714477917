/*
 * Each override casts its untyped argument to one concrete type and forwards it to a static helper
 * elsewhere. Only apply builds its own result, turning update info into an update state. A caller
 * passing any other type gets a ClassCastException from the cast. The companion adds a
 * UInt-plus-Int helper and a prefixed warning logger.
 */
package app.subscribers

import android.content.Context
import android.os.Bundle
import app.core.k1_2
import callbacks.Callback
import com.adobe.marketing.mobile.ExtensionError
import com.adobe.marketing.mobile.ExtensionErrorCallback
import com.adobe.marketing.mobile.Messaging
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor
import com.google.android.exoplayer2.metadata.id3.Id3Decoder
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.util.Consumer
import com.google.android.exoplayer2.util.Log
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import app.tasks.AppUpdateChecker
import app.updates.UpdateState

/*
 * Implements several unrelated SDK callbacks in one class.
 */
class CallbackHub : OnFailureListener, Callback<Any?>, ExtensionErrorCallback<Any?>, Consumer<Any?>, Id3Decoder.FramePredicate,
    Bundleable.Creator<Bundleable>, LibraryVersionComponent.VersionExtractor<Any?>, SuccessContinuation<Any?, Any?>
{
    companion object {
        @JvmStatic
        fun UInt.plus(int: Int): UInt = this + int.toUInt()

        @JvmStatic
        fun logWarning(p: String, message: String, tag: String) = Log.w(tag, p + message)
    }

    override fun apply(p: Any?): Any? {
        p as AppUpdateInfo
        // Any availability other than UPDATE_AVAILABLE, whether unknown or in progress, yields
        // Idle.
        return when (p.updateAvailability()) {
            UpdateAvailability.UPDATE_AVAILABLE -> UpdateState.Required(AppUpdateChecker.UpdateToken(p))
            else -> UpdateState.Idle
        }
    }

    override fun accept(p: Any?) = (p as DrmSessionEventListener.EventDispatcher).drmKeysLoaded()

    override fun error(p: Any?) {
        Messaging.a(p as ExtensionError)
    }

    /**
     * The five ints are forwarded unchanged, in the same order.
     */
    override fun evaluate(configuration: Int, version: Int, masks: Int, flags: Int, layout: Int): Boolean =
        Mp3Extractor.b(configuration, version, masks, flags, layout)

    override fun extract(p: Any?): String = FirebaseCommonRegistrar.c(p as Context)

    override fun fromBundle(bundle: Bundle): Bundleable = Cue.a(bundle)

    override fun onFailure(p: Exception) {
        k1_2.b(p)
    }

    /**
     * The cast to Task<Any?> is unchecked, so a mismatch in the task's result type shows up only
     * where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun then(p: Any?): Task<Any?> = FirebaseRemoteConfig.e(p as ConfigContainer) as Task<Any?>
}
