package mapping

import app.content.model2.PlaybackModel
import com.google.android.exoplayer2.MediaMetadata

/** Maps the playback model to what the player reports about the item it plays. */
object PlaybackMappers {
    fun toMetadata(playbackModel: PlaybackModel): MediaMetadata = MediaMetadata.Builder()
        .setTitle(playbackModel.contentModel.title)
        .setSubtitle(playbackModel.contentModel.subtitle)
        .setDescription(playbackModel.contentModel.synopsis)
        .build()
}
