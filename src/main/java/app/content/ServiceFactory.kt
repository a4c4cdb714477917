/*
 * A single class implements several library callback interfaces. apply pairs a Content with a
 * DisplayQuality. The other methods pass their work to static methods on library classes. key
 * affects only fromBundle.
 */
package app.content

import android.content.Context
import android.os.Bundle

import au.com.velsarex.network.model.home.Content

import com.adobe.marketing.mobile.Audience
import com.adobe.marketing.mobile.ExtensionError
import com.adobe.marketing.mobile.ExtensionErrorCallback
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.platforminfo.LibraryVersionComponent

import app.playback.DisplayQuality

class ServiceFactory(val key: Int) : ye.b_2<Content, DisplayQuality, Pair<Content, DisplayQuality>>,
    ExtensionErrorCallback<ExtensionError>, Bundleable.Creator<Bundleable>, ExtractorsFactory,
    LibraryVersionComponent.VersionExtractor<Context> {

    /**
     * Returns a new Pair in argument order, Content first; neither value is checked.
     */
    override fun apply(carouselCategory: Content, qualityOptionsType: DisplayQuality): Pair<Content, DisplayQuality> {
        return Pair(carouselCategory, qualityOptionsType)
    }

    override fun createExtractors(): Array<Extractor> = FragmentedMp4Extractor.a()

    override fun error(extensionError: ExtensionError?) {
        Audience.a(extensionError)
    }

    override fun extract(context: Context?): String {
        return FirebaseCommonRegistrar.a(context)
    }

    override fun fromBundle(bundle: Bundle?): Bundleable {
        // With key 2 the Bundle goes to the ExoPlaybackException static method; any other key,
        // including 0, builds a plain PlaybackException from it.
        return when (key) {
            2 -> ExoPlaybackException.a(bundle)
            else -> PlaybackException(bundle)
        }
    }
}
