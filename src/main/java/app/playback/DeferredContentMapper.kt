package app.playback

import android.os.Parcelable
import app.functions.ContentFallbackFunction
import app.transforms.ContentResultMapper
import app.video.VideoId
import au.com.velsarex.network.model.home.CarouselCategory
import au.com.velsarex.network.model.home.Content

/**
 * Variant 0 expects a CastPlaybackController, a VideoId and a Content input. Other variants expect
 * a CategoryMapper, a CarouselCategory argument and a CarouselCategory input.
 */
internal class DeferredContentMapper(val target: Any, val argument: Parcelable, val variant: Int) :
    io.reactivex.rxjava3.functions.Function<Any, Any> {
    override fun apply(obj: Any): Any {
        when (this.variant) {
            0 -> {
                val controller = this.target as CastPlaybackController
                val videoId = this.argument as VideoId
                val content = obj as Content
                val videoLookup = controller.videoRepository.loadVideo(videoId)
                val withContent = hf.i_2(videoLookup, ContentResultMapper(content, 1))
                return hf.k_2(withContent, ContentFallbackFunction(content, 3), null)
            }

            else -> {
                val categoryMapper = this.target as CategoryMapper
                val category = this.argument as CarouselCategory
                val carouselCategory = obj as CarouselCategory
                // The limit comes from the argument category but is applied to the incoming one; a
                // null result leaves the category with empty contents.
                val itemLimit = category.itemLimit
                val list = categoryMapper.limitContents(carouselCategory, itemLimit)
                return CarouselCategory.withContents(carouselCategory, list ?: emptyList())
            }
        }
    }
}
