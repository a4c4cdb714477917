package util

import app.content.model2.VideoContentModel
import app.tray.RelatedVideosUIModel
import io.reactivex.rxjava3.functions.Function

/**
 * Maps one value of a player tray stream; [kind] selects the mapping.
 * 3: a category's video list -> the tray's related-videos model.
 */
class StreamFunction(private val kind: Int) : Function<Any, Any> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any): Any = when (kind) {
        3 -> RelatedVideosUIModel(value as List<VideoContentModel>)
        else -> throw IllegalArgumentException("StreamFunction kind $kind")
    }
}
