/*
 * An Rx function whose variant picks the job. Variant 0 looks up the up-next item for the captured
 * video and combines it with the incoming Content. Any other variant rebuilds an incoming
 * category's contents from the captured category's content position.
 */
package app.playback

import android.os.Parcelable
import app.functions.ContentFallbackFunction
import app.transforms.ContentResultMapper
import io.reactivex.rxjava3.core.Single
import app.video.VideoId
import app.playback.HomeContentRepository as CategoryMapper
import au.com.velsarex.network.model.home.CarouselCategory
import au.com.velsarex.network.model.home.Content

internal class DeferredContentMapper(val target: Any, val argument: Parcelable, val variant: Int) :
    io.reactivex.rxjava3.functions.Function<Any, Any>, io.reactivex.functions.Function<Any, Any> {
    override fun apply(obj: Any): Any {
        when (this.variant) {
            0 -> {
                val controller = this.target as CastPlaybackController
                val videoId = this.argument as VideoId
                val content = obj as Content
                // Variant 0 returns a Single rather than a value, so the caller must subscribe to
                // it. A failed lookup is replaced by ContentFallbackFunction's result built from
                // the same content.
                val videoLookup = Single.fromPublisher(controller.playerContentRepository.getUpNextItem(videoId).toFlowable())
                val withContent = videoLookup.map { ContentResultMapper(content, 1).apply(it)!! }
                return withContent.onErrorReturn { ContentFallbackFunction(content, 3).apply(it)!! }
            }

            else -> {
                val categoryMapper = this.target as CategoryMapper
                val category = this.argument as CarouselCategory
                val carouselCategory = obj as CarouselCategory
                // A null contentPosition counts as 0, and a null list from withContentPositions
                // becomes empty contents.
                val itemLimit = category.contentPosition ?: 0
                val list = CategoryMapper.withContentPositions(carouselCategory, itemLimit)
                return carouselCategory.copy(contents = list ?: emptyList())
            }
        }
    }
}
