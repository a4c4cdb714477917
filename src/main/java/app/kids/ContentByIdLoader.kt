/*
 * Builds a loader that fetches personalized categories for one content id.
 */
package app.kids

class ContentByIdLoader(private val viewModel: KidsViewModel, private val contentId: String) : () -> Any {

    override fun invoke(): Any = viewModel.contentRepository.fetchPersonalizedCategories(contentId)
}
