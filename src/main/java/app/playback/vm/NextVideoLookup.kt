package app.playback.vm

import app.content.model2.ContentReference
import app.home.PlayerStateHandler
import app.playback.core.VideoRepository
import app.rx.chain.ChainedSource

class NextVideoLookup(private val videoRepository: VideoRepository, private val videoId: ContentReference, private val viewModel: SkipMarkerViewModel) : Function0<Any> {
    /**
     * Each invoke issues a fresh getNextVideo request for videoId, chained through
     * PlayerStateHandler.
     */
    override fun invoke(): Any =
            ChainedSource(
                    videoRepository.getNextVideo(videoId),
                    PlayerStateHandler(viewModel, 5)
            )

}
