/*
 * Bundles several RxJava and ExoPlayer callbacks into one class, with kind choosing the behaviour
 * where it matters. fromBundle restores a live configuration for kind 4 and a track group for
 * every other kind. The extractor factory always yields FLAC extractors. The one-argument apply
 * turns an error into empty credentials, and the two-argument apply pairs a value with a display
 * quality.
 */
package app.profile

import android.net.Uri
import android.os.Bundle
import app.auth.Credentials
import app.playback.DisplayQuality as QualityOptions
import app.auth.AuthRepository as CredentialsRepository
import au.com.velsarex.network.model.home.CarouselCategory
import au.com.velsarex.network.model.home.Home
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.extractor.flac.FlacExtractor
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function

class CompositeFactory(val kind: Int) : BiFunction<Any, Any, Any>, Function<Any, Any>, Bundleable.Creator<Bundleable>, ExtractorsFactory {

    override fun fromBundle(bundle: Bundle): Bundleable {
        return when (kind) {
            4 -> MediaItem.LiveConfiguration.CREATOR.fromBundle(bundle)
            else -> Tracks.Group.CREATOR.fromBundle(bundle)
        }
    }

    override fun createExtractors(): Array<Extractor> {
        return FlacExtractor.FACTORY.createExtractors()
    }

    override fun createExtractors(uri: Uri, responseHeaders: Map<String, List<String>>): Array<Extractor> {
        // The URI and response headers are ignored, so every source gets the same FLAC extractors.
        return createExtractors()
    }

    override fun apply(one: Any): Any {
        // The input must be a Throwable or the cast throws; the caller receives EMPTY_CREDENTIALS
        // in place of the error.
        timber.log.Timber.e(one as Throwable, "Could not get current token-service credentials")
        return CredentialsRepository.EMPTY_CREDENTIALS
    }

    override fun apply(one: Any, two: Any): Any {
        return when (kind) {
            // Kind 0 builds the credentials-and-quality pair that ProfileCallback kind 0
            // destructures; an argument of the wrong type throws ClassCastException.
            0 -> one as Credentials to two as QualityOptions
            2 -> one as Home to two as QualityOptions
            else -> one as CarouselCategory to two as QualityOptions
        }
    }
}
