/*
 * Serves, by variant, as several RxJava and ExoPlayer callback types. As a one-argument function,
 * variant 1 turns a category's contents into playback items tagged with the category id, and any
 * other variant returns the playback Tick state. As a two-argument function it pairs Credentials
 * with PersonalisedAdsInfo whatever the variant. The cache-key and chunk-extractor methods hand
 * straight to ExoPlayer's defaults, and fromBundle picks the creator by variant.
 */
package app.playback

import android.os.Bundle
import app.binge.model.ContentMapper
import app.session.Credentials
import app.video.PlayerUiState
import au.com.velsarex.network.model.PersonalisedAdsInfo
import au.com.velsarex.network.model.home.CarouselCategory
import au.com.velsarex.network.model.home.Content
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.analytics.PlayerId
import com.google.android.exoplayer2.extractor.TrackOutput
import com.google.android.exoplayer2.source.chunk.ChunkExtractor
import com.google.android.exoplayer2.source.chunk.MediaParserChunkExtractor
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory

class FunctionAdapter(val variant: Int) : io.reactivex.rxjava3.functions.BiFunction<Any, Any, Any>, io.reactivex.rxjava3.functions.Function<Any, Any>,
    Bundleable.Creator<Bundleable>, ChunkExtractor.Factory, CacheKeyFactory {

    override fun apply(o: Any): Any {
        when (variant) {
            1 -> {
                val category = o as CarouselCategory
                // Each item gets the category id as its panel id, "" when the id is null. A
                // category with null contents yields an empty list.
                val list = category.contents?.map { item: Content ->
                    with(ContentMapper) { item.toPlaybackItem(panelId = category.id ?: "") }
                }
                return list ?: emptyList<Any>()
            }

            else -> return PlayerUiState.Media.Playback.Tick
        }
    }

    /**
     * Ignores variant. The Pair's order, credentials then ads info, is the order TaggedCallback
     * variant 0 destructures, so swapping it breaks that cast.
     */
    override fun apply(o: Any, o1: Any): Any {
        val credentials = o as Credentials
        val adsInfo = o1 as PersonalisedAdsInfo
        return Pair(credentials, adsInfo)
    }

    override fun buildCacheKey(dataSpec: DataSpec): String {
        // Gives exactly the key of ExoPlayer's default factory.
        return CacheKeyFactory.DEFAULT.buildCacheKey(dataSpec)
    }

    override fun createProgressiveMediaExtractor(
        primaryTrackType: Int,
        representationFormat: Format,
        enableEventMessageTrack: Boolean,
        closedCaptionFormats: List<Format>,
        playerEmsgTrackOutput: TrackOutput?,
        playerId: PlayerId
    ): ChunkExtractor? {
        // Every argument is passed through unchanged, and a null result is returned as is.
        return MediaParserChunkExtractor.FACTORY.createProgressiveMediaExtractor(
            primaryTrackType,
            representationFormat,
            enableEventMessageTrack,
            closedCaptionFormats,
            playerEmsgTrackOutput,
            playerId
        )
    }

    override fun fromBundle(bundle: Bundle): Bundleable {
        return when (variant) {
            // Variant 3 restores a clipping configuration; any other variant, including 1,
            // restores Tracks.
            3 -> MediaItem.ClippingConfiguration.CREATOR.fromBundle(bundle)
            else -> Tracks.CREATOR.fromBundle(bundle)
        }
    }
}
