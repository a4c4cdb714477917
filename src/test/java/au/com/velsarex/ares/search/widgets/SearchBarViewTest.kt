/*
 * Hosts SearchBarView in a bare Robolectric activity and checks how its field, its search and
 * clear buttons and its two actions work together. Typed text reaches the query-changed action,
 * the keyboard's search key reaches the search-icon action, and the clear button empties the
 * field. A silent set fills the field without calling the query action. Each test builds its own
 * activity and bar and registers its actions before any text changes, so every change is recorded.
 */
package au.com.velsarex.ares.search.widgets

import android.app.Activity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import au.com.velsarex.ares.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchBarViewTest {

    @Test
    fun typedQueryReachesTheQueryActionAndClearEmptiesTheField() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val bar = SearchBarView(activity)
        activity.setContentView(bar)
        val queries = mutableListOf<String>()
        var searched: String? = null
        bar.setSearchQueryChangedAction { queries += it }
        bar.setKeyboardSearchIconAction { searched = it }
        val field = bar.findViewById<EditText>(R.id.search_field)!!

        // One setText gives exactly one recorded query. With text in the field, the search button
        // is gone and the clear button is shown.
        field.setText("drama")
        assertEquals(listOf("drama"), queries)
        assertEquals(View.GONE, bar.findViewById<View>(R.id.search_button)!!.visibility)
        assertEquals(View.VISIBLE, bar.findViewById<View>(R.id.search_clear_button)!!.visibility)

        // IME_ACTION_SEARCH stands in for the keyboard's search key. It hands the field's current
        // text, "drama", to the search-icon action.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals("drama", searched)

        // Once the field is empty, the search button comes back.
        bar.findViewById<View>(R.id.search_clear_button)!!.performClick()
        assertEquals("", field.text.toString())
        assertEquals(View.VISIBLE, bar.findViewById<View>(R.id.search_button)!!.visibility)
    }

    @Test
    fun settingTheQuerySilentlyDoesNotReachTheQueryAction() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val bar = SearchBarView(activity)
        activity.setContentView(bar)
        val queries = mutableListOf<String>()
        bar.setSearchQueryChangedAction { queries += it }

        // The query action sees nothing, yet the clear button still reacts to the new text.
        bar.setSearchQuerySilently("comedy")

        assertEquals(emptyList<String>(), queries)
        assertEquals(View.VISIBLE, bar.findViewById<View>(R.id.search_clear_button)!!.visibility)
    }
}
