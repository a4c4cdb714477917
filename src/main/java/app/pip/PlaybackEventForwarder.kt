/*
 * Passes each video content model to PlayerFragment.onVideoContentChanged together with the
 * fragment given at construction.
 */
package app.pip

import app.content.model2.VideoContentModel

class PlaybackEventForwarder(
    @JvmField val playerFragment: PlayerFragment
) : Function1<VideoContentModel, Unit> {
    override fun invoke(contentModel: VideoContentModel) {
        PlayerFragment.onVideoContentChanged(playerFragment, contentModel)
    }
}
