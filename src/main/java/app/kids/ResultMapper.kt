/*
 * Implements several platform and library callbacks in one class. Only apply depends on type. The
 * other overrides do the same thing for every instance.
 */
package app.kids

import android.content.Context
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor
import com.google.android.exoplayer2.trackselection.TrackSelector
import com.google.android.exoplayer2.util.Consumer
import com.google.firebase.platforminfo.LibraryVersionComponent
import response.ApiResponse
import io.reactivex.functions.Function as Callback
import app.content.model2.PlayerEventModel

// Shared implementation of several single-method callbacks; [type] selects the mapping done in apply.
class ResultMapper(private val type: Int) : Callback<Any, Any?>,
    Consumer<DrmSessionEventListener.EventDispatcher>,
    ExtractorsFactory,
    TrackSelector.InvalidationListener,
    LibraryVersionComponent.VersionExtractor<Context> {

    /**
     * Types 0 and 1 only check that the input is a list. For example, KidsPageLoader uses type 0
     * as the last step of its chain.
     */
    override fun apply(t: Any): Any? {
        return when (type) {
            0 -> t as List<*>
            1 -> t as List<*>
            // Unwraps the body of the API response.
            2 -> (t as ApiResponse<*>).body()
            else -> {
                t as Long
                // Each interval tick reports the position, as the final flush does.
                PlayerEventModel.EventType.PlaybackEventType.SeekEvent
            }
        }
    }

    override fun accept(t: DrmSessionEventListener.EventDispatcher) {
        // Tells the dispatcher's listeners that DRM keys were removed.
        t.drmKeysRemoved()
    }

    /**
     * Delegates to the MP3 extractor factory, so a fresh set of MP3 extractors is returned on each
     * call.
     */
    override fun createExtractors(): Array<Extractor> = Mp3Extractor.FACTORY.createExtractors()

    /**
     * Reports the app's minimum SDK version as text, falling back when applicationInfo is null.
     */
    override fun extract(t: Context): String = t.applicationInfo?.minSdkVersion?.toString() ?: ""

    override fun onTrackSelectionsInvalidated() {
    }
}
