package searchbar

import android.view.View
import au.com.velsarex.ares.search.widgets.SearchBarView

/** Click listener whose duty is picked by [kind]. 0: the search bar's clear button empties the field. */
class SearchButtonClickListener(private val owner: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> SearchBarView.clearSearchText(owner as SearchBarView)
        }
    }
}
