/*
 * Pairs the next video to offer with the current video, which may be null.
 */
package player.ui

import app.content.model2.NextVideoModel
import app.content.model2.VideoContentModel

data class UpNextUIModel(
    val nextVideo: NextVideoModel,
    val currentVideo: VideoContentModel?,
)
