/*
 * Wraps the repository's up-next request for videoId. The request's RxJava 2 Single is turned into
 * an RxJava 3 Single through a Flowable, and its item is mapped with PlayerStateHandler(viewModel,
 * 5).
 */
package app.playback.vm

import app.content.model2.ContentReference
import app.home.PlayerStateHandler
import io.reactivex.rxjava3.core.Single
import app.playback.core.VideoRepository

class NextVideoLookup(private val videoRepository: VideoRepository, private val videoId: ContentReference, private val viewModel: SkipMarkerViewModel) : Function0<Any> {
    /**
     * Each invoke issues a fresh up-next request for videoId, mapped through PlayerStateHandler.
     */
    override fun invoke(): Any =
            Single.fromPublisher((videoRepository.getUpNextItem(videoId) as io.reactivex.Single<Any>).toFlowable())
                    .map { PlayerStateHandler(viewModel, 5).apply(it) }

}
