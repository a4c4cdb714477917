/*
 * Builds the observable that loads one carousel category's tiles for its view model. A content
 * source is chosen from the category's links and existing contents, then zipped one-to-one with
 * the quality options and combined by CompositeFactory(3). ZippedContentMapper then expands the
 * result, and TaskHandler maps it on the view model's main scheduler.
 */
package app.home.carousel

import app.auth.CategoryFallbackHandler
import app.home.ContentListMapper
import app.home.ZippedContentMapper
import app.listener.TaskHandler
import app.playback.DeferredContentMapper
import app.playback.HomeContentRepository
import app.profile.CompositeFactory
import io.reactivex.Observable
import io.reactivex.ObservableSource

class CarouselCategoryLoader(
    private val viewModel: CarouselCategoryViewModel
) : () -> Observable<*> {
    override fun invoke(): Observable<*> = with(viewModel) {
        val contentSource = when {
            // Private URLs get the current profile appended, so "a?b" with profile p1 becomes
            // "a?b&profile=p1". A failed request is replaced by the fallback handler's result
            // instead of an error.
            category.panelLinks?.contentUrl?.contains("private") == true -> {
                val uri = String.format(
                    "%s&profile=%s",
                    category.panelLinks?.contentUrl.orEmpty(),
                    contentRepository.getCurrentProfile(),
                )
                contentRepository.service
                    .getCarouselCategories(uri)
                    .map { DeferredContentMapper(contentRepository, category, 1).apply(it) }
                    .onErrorReturn(CategoryFallbackHandler(category, contentRepository))
            }

            // Contents already present skip the network, and positions are assigned from
            // contentPosition, or from 0 when it is null.
            !category.contents.isNullOrEmpty() -> {
                Observable.just(
                     category.copy(
                         contents = HomeContentRepository.withContentPositions(category, category.contentPosition ?: 0).orEmpty()
                     )
                )
            }

            else -> {
                contentRepository.service
                    .getCarouselItems(category.panelLinks?.contentUrl.orEmpty())
                    .map { ContentListMapper(1, contentRepository, category).apply(it) }
            }
        }
        val wishlistSource = contentRepository.qualityOptionsRepository
                .getQualityOptions()
                .toObservable()

        // Zip emits only after both sources have emitted, so if either completes empty nothing
        // reaches the mapper. Both requests run on the io scheduler, and the flatMap's
        // Int.MAX_VALUE puts no cap on concurrent inner sources.
        Observable.zip(
                contentSource.subscribeOn(
                    contentRepository.schedulers.io()
                ),
                wishlistSource
                    .subscribeOn(contentRepository.schedulers.io()),
                CompositeFactory(3)
            )
            .observeOn(contentRepository.schedulers.main())
            .flatMap({ ZippedContentMapper(contentRepository, 4).apply(it) as ObservableSource<Any> }, Int.MAX_VALUE)
            .observeOn(viewModel.schedulers.main())
            .map(TaskHandler(this, 1))
    }
}
