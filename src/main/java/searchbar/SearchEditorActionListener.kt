package searchbar

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import au.com.velsarex.ares.search.widgets.SearchBarView

/** The keyboard's search key hands the typed query to the bar's keyboard-search action. */
class SearchEditorActionListener(private val view: SearchBarView) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) return false
        view.keyboardSearchIconAction?.invoke(v.text.toString())
        return true
    }
}
