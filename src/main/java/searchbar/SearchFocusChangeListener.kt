package searchbar

import android.view.View
import au.com.velsarex.ares.search.widgets.SearchBarView

/** Focus listener whose duty is picked by [kind]. 0: the search field's focus goes to the bar's focus action. */
class SearchFocusChangeListener(private val owner: Any, private val kind: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (kind) {
            0 -> (owner as SearchBarView).textFocusChangeAction?.invoke(hasFocus)
        }
    }
}
