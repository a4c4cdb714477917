/*
 * Defers fetching personalized categories for url; each invoke fetches them again.
 */
package home

class SurpriseMeRequest(val viewModel: HomeViewModel, val url: String) : () -> Any {
    override fun invoke(): Any {
        return viewModel.contentRepository.fetchPersonalizedCategories(url)
    }
}
