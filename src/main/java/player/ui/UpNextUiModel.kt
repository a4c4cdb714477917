package player.ui

import app.content.model2.NextVideoModel
import app.content.model2.VideoContentModel

/**
 * The up-next offer of the playing title: the next video (with its countdown) and the video
 * playing now, null before one is known.
 */
data class UpNextUiModel(val nextVideo: NextVideoModel, val currentVideo: VideoContentModel?)
