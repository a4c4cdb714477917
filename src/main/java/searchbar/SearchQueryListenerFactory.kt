package searchbar

import au.com.velsarex.ares.search.widgets.SearchBarView

/** Each text change switches the bar's search/clear buttons and hands the query to its query action. */
class SearchQueryListenerFactory(private val view: SearchBarView) : (CharSequence?, Int, Int, Int) -> Unit {
    override fun invoke(text: CharSequence?, start: Int, before: Int, count: Int) {
        view.updateButtonVisibility(text)
        view.searchQueryChangedAction?.invoke(text?.toString().orEmpty())
    }
}
