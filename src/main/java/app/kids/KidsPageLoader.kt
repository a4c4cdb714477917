/*
 * Loads the kids page: builds its URL from repository metadata, fetches the page data, then maps
 * it to categories and then to a list.
 */
package app.kids


class KidsPageLoader(private val viewModel: KidsViewModel) : () -> Any {

    override fun invoke(): Any {
        val repository = viewModel.contentRepository
        val urlConfig = repository.metadataManager
        // Runs before landingUrl is read, which the URL depends on.
        urlConfig.ensureMetadataLoaded()
        val url = urlConfig.landingUrl + "/kids?evaluate=5"
        val pageData = repository.service.getContentPageData(url)
        val shows = pageData.map(MappingFunction(2, repository.supportedCategoriesMapper))
        val categories = shows.map(MappingFunction(0, viewModel.listMapper))
        return categories.map(ResultMapper(0))
    }
}
