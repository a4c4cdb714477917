package app.kids

import mapping.MapperCallback
import observable.MappedObservable

class KidsPageLoader(private val viewModel: KidsViewModel) : () -> Any {

    override fun invoke(): Any {
        // Pipeline: page data, then the show mapper, then the category mapper, then
        // ResultMapper(0), which only checks that the result is a List.
        val repository = viewModel.contentRepository
        val urlConfig = repository.urlConfig
        urlConfig.load()
        val url = urlConfig.baseUrl + "/kids?evaluate=5"
        val pageData = repository.service.getContentPageData(url)
        val shows = MappedObservable(pageData, MapperCallback(repository.showMapper, 2))
        val categories = MappedObservable(shows, MappingFunction(0, viewModel.categoryMapper))
        return MappedObservable(categories, ResultMapper(0))
    }
}
