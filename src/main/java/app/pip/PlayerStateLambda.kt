/*
 * Passes each chosen video content model to the fragment's onRelatedVideoSelected.
 */
package app.pip

import app.content.model2.VideoContentModel

class PlayerStateLambda(
    @JvmField val playerFragment: PlayerFragment
) : Function1<VideoContentModel, Unit> {
    override fun invoke(contentModel: VideoContentModel) {
        playerFragment.onRelatedVideoSelected(contentModel)
    }
}
