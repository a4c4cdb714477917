/*
 * Delays fetching personalized categories for one content id until invoked.
 */
package movies

class ContentRequest(
    private val vm: MoviesViewModel,
    private val contentId: String
) : () -> Any {

    override fun invoke(): Any = vm.contentRepository.fetchPersonalizedCategories(contentId)

}
