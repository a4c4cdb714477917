package app.home

import au.com.velsarex.network.model.home.ClickThrough

/**
 * Builds the content observable for a click-through and maps it into the home sections.
 */
class ContentObservableSupplier(
    private val viewModel: HomeViewModel,
    private val clickThrough: ClickThrough
) : () -> Any {
    override fun invoke(): Any {
        val contentFactory =
            viewModel.contentObservableFactory.invoke(clickThrough) as io.reactivex.rxjava3.core.Observable<Any>
        val supplier =
            home.MappingFunction(0, viewModel.listMapper)
        // Factory output goes through carouselMapper first, then ContentListMapper kind 0, which
        // also writes the sections back into this view model.
        return contentFactory
            .map(supplier)
            .map(ContentListMapper(0, viewModel, clickThrough))
    }
}
