/*
 * Gathers several unrelated callbacks in one class: a one-argument mapper, a two-argument
 * combiner, an Adobe extension error callback, an ExoPlayer Bundleable creator and an extractor
 * factory. type is the only state, and it selects the branch in apply and fromBundle.
 */
package genre

import android.net.Uri
import android.os.Bundle
import com.adobe.marketing.mobile.ExtensionError
import com.adobe.marketing.mobile.ExtensionErrorCallback
import com.adobe.marketing.mobile.Lifecycle
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import app.tray.CombinedMenuUiModel
import s9.ResultState
import app.snapshot.ValueState as ResultStatus
import ye.b_2
import ye.e_2

class MultiCallback(val type: Int) : e_2<Any, Any>, b_2<Any, Any, Any>,
    ExtensionErrorCallback<ExtensionError>, Bundleable.Creator<Bundleable>, ExtractorsFactory {
    override fun createExtractors(): Array<Extractor> = MatroskaExtractor.FACTORY.createExtractors()
    /**
     * The uri and headers are ignored, so every source gets the Matroska extractors.
     */
    override fun createExtractors(uri: Uri, responseHeaders: Map<String, List<String>>): Array<Extractor> =
        createExtractors()

    override fun apply(t: Any): Any {
        // Type 0 passes the value through as a list; any other type treats it as a Throwable and
        // wraps it in an ERROR ResultState with no data.
        when (type) {
            0 -> return t as List<*>
        }
        return ResultState(ResultStatus.ERROR, null, t as Throwable)
    }

    /**
     * The second argument becomes the first constructor argument.
     */
    override fun apply(t: Any, u: Any): Any =
        CombinedMenuUiModel(u as List<Nothing>, t as List<Nothing>)

    override fun error(extensionError: ExtensionError?) {
        Lifecycle.a(extensionError)
    }

    override fun fromBundle(bundle: Bundle): Bundleable {
        // Type 4 reads MediaMetadata; every other type reads a track selection override.
        when (type) {
            4 -> return MediaMetadata.CREATOR.fromBundle(bundle)
        }
        return DefaultTrackSelector.SelectionOverride.CREATOR.fromBundle(bundle)
    }
}
