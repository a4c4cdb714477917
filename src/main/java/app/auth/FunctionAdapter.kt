/*
 * Implements several library callbacks in one class; kind picks the behaviour of apply and
 * fromBundle, while the other methods ignore it.
 */
package app.auth

import io.reactivex.functions.Function
import io.reactivex.functions.BiFunction
import android.os.Bundle
import app.content.model2.PlaybackModel
import app.content.model2.Timestamped
import app.contentdata.ContentDataItem
import app.playback.ui.PlaybackUIModel
import app.snapshot.ValueState as Status
import app.state.ValueSnapshot
import auth.TokenServiceCredentials
import com.adobe.marketing.mobile.ExtensionError
import com.adobe.marketing.mobile.ExtensionErrorCallback
import com.adobe.marketing.mobile.Identity
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.extractor.flv.FlvExtractor
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector

class FunctionAdapter(
    private val kind: Int
) :
    Function<Any, Any>,
    BiFunction<Any, Any, Any>,
    ExtensionErrorCallback<ExtensionError>,
    Bundleable.Creator<Bundleable>,
    ExtractorsFactory {
    /**
     * Kind 0 reads the access token from TokenServiceCredentials, kind 3 wraps a list in a
     * ContentDataItem, and any other kind wraps the input in a SUCCESS ValueSnapshot whose third
     * field is null.
     */
    override fun apply(t: Any): Any {
        return when (kind) {
            0 -> {
                val tokenServiceCredentials = t as TokenServiceCredentials
                return tokenServiceCredentials.accessToken
            }

            3 -> {
                val contentData = t as List<Any>
                ContentDataItem(contentData)
            }

            else -> {
                ValueSnapshot(
                    Status.SUCCESS,
                    t,
                    null
                )
            }
        }
    }

    /**
     * For every kind, pairs a PlaybackModel with a Timestamped value into a PlaybackUIModel.
     */
    override fun apply(t: Any, u: Any): Any {
        val playback = t as PlaybackModel
        val startCard = u as Timestamped
        return PlaybackUIModel(playback, startCard)
    }

    /**
     * Every extension error is passed to Identity.e.
     */
    override fun error(error: ExtensionError) {
        Identity.e(error)
    }

    /**
     * Kind 6 restores MediaItem.RequestMetadata; every other kind, 0 included, restores
     * DefaultTrackSelector.Parameters.
     */
    override fun fromBundle(bundle: Bundle): Bundleable {
        return when (kind) {
            6 -> MediaItem.RequestMetadata.CREATOR.fromBundle(bundle)
            else -> DefaultTrackSelector.Parameters.CREATOR.fromBundle(bundle)
        }
    }

    /**
     * Always returns the FLV extractor set, whatever the kind.
     */
    override fun createExtractors(): Array<Extractor> {
        return FlvExtractor.FACTORY.createExtractors()
    }
}
