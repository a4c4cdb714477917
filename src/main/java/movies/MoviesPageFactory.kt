/*
 * Builds the movies page request when invoked. Metadata is loaded first because the landing URL
 * comes from it. The response is then mapped to supported categories and passed through
 * listMapper.
 */
package movies

class MoviesPageFactory(private val vm: MoviesViewModel) : () -> Any {

    override fun invoke(): Any = with(vm) {
        val endpointConfig = contentRepository.metadataManager
        endpointConfig.ensureMetadataLoaded()
        val url = "${endpointConfig.landingUrl}/movies?evaluate=5"
        contentRepository.service.getContentPageData(url)
            .map(contentRepository.supportedCategoriesMapper)
            .map(listMapper)
            .map { list -> list }
    }

}
