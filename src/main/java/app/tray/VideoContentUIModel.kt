/*
 * Pairs a video with its nullable multi-view index and whether it is currently playing.
 */
package app.tray

import app.content.model2.VideoContentModel

data class VideoContentUIModel(
    val videoContentModel: VideoContentModel,
    val multiViewIndex: Int?,
    val isCurrentPlaying: Boolean,
)
