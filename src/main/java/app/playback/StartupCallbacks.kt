/*
 * Gathers several unrelated callbacks in one class. Which one runs depends on the interface it is
 * used through: an Rx error fallback, an activity plugin step that collects launch info, an
 * extension error handler, or a Bundleable creator.
 */
package app.playback

import android.app.Activity
import android.os.Bundle
import app.auth.AuthRepository
import com.adobe.marketing.mobile.Edge
import com.adobe.marketing.mobile.ExtensionError
import com.adobe.marketing.mobile.ExtensionErrorCallback
import com.adobe.marketing.mobile.MobileCore
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.TrackGroupArray
import io.reactivex.functions.Function as Callback
import plugin.ActivityPluginOperation

class StartupCallbacks(val op: Int) :
    Callback<Throwable, Any>,
    ActivityPluginOperation<Activity>,
    ExtensionErrorCallback<ExtensionError>,
    Bundleable.Creator<Bundleable> {

    override fun apply(t: Throwable): Any {
        // Every error, whatever its kind, maps to the empty credentials; PlaybackRepository relies
        // on this fallback.
        return AuthRepository.EMPTY_CREDENTIALS
    }

    override fun call(param: Activity) {
        MobileCore.collectLaunchInfo(param)
    }

    override fun error(error: ExtensionError?) {
        Edge.a(error)
    }

    override fun fromBundle(bundle: Bundle): Bundleable {
        // op 3 restores Player.Commands; any other op restores a TrackGroupArray.
        return when (op) {
            3 -> Player.Commands.CREATOR.fromBundle(bundle)
            else -> TrackGroupArray.CREATOR.fromBundle(bundle)
        }
    }

}
