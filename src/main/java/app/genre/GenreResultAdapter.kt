/*
 * Acts as several library callbacks in one class, with kind choosing the behaviour where a
 * callback has more than one: it restores player or ad state from a Bundle, supplies Ogg
 * extractors, checks string length, logs extension registration failures and unwraps pipeline
 * results. One instance can be passed as any of these interfaces, so its kind must suit the role
 * it plays.
 */
package app.genre

import analytics.Resource
import android.os.Bundle
import au.com.velsarex.network.model.home.CarouselCategory
import com.adobe.marketing.mobile.ExtensionError
import com.adobe.marketing.mobile.ExtensionErrorCallback
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.extractor.ogg.OggExtractor
import com.google.android.exoplayer2.source.ads.AdPlaybackState
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import timber.log.Timber

class GenreResultAdapter(private val kind: Int) : Function<Any?, Any?>, Predicate<Any?>, Bundleable.Creator<Bundleable>,
    ExtractorsFactory, ExtensionErrorCallback<ExtensionError> {

    /**
     * Kind 5 restores a player position; every other kind, 0 included, restores an ad playback
     * state.
     */
    override fun fromBundle(bundle: Bundle): Bundleable = when (kind) {
        5 -> Player.PositionInfo.CREATOR.fromBundle(bundle)
        else -> AdPlaybackState.CREATOR.fromBundle(bundle)
    }

    override fun createExtractors(): Array<Extractor> =
        OggExtractor.FACTORY.createExtractors()

    // Accepts lengths from 2 to 100
    override fun test(t: Any): Boolean =
        (t as String).length.run { this in 2..100 }

    override fun error(error: ExtensionError?) {
        Timber.e("There was an error registering the Signal extension: %s", error?.errorName)
    }

    /**
     * Kind 0 only casts to List, kind 1 wraps the value in Resource.Success, and any other kind
     * reads a category's contents, giving an empty list when they are null.
     */
    override fun apply(t: Any): Any? = when (kind) {
        0 -> t as List<*>
        1 -> Resource.Success(t)
        else -> (t as CarouselCategory).let { cat ->
            cat.contents ?: emptyList()
        }
    }
}
