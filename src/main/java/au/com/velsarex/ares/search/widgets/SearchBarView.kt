/*
 * Hosts a search field with a clear button and a search button, all reached through a binding that
 * is created lazily and first touched in init, so it is built during construction. Callers
 * register three optional callbacks through the public fields or their setter methods. The text
 * watcher is registered only between attach and detach. setSearchQuerySilently takes the watcher
 * off around the text change, so that one change never reaches it.
 */
package au.com.velsarex.ares.search.widgets

import analytics.SearchTextWatcher
import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import searchbar.SearchBarBindingInitializer
import searchbar.SearchButtonClickListener
import searchbar.SearchEditorActionListener
import searchbar.SearchFocusChangeListener
import searchbar.SearchQueryListenerFactory

class SearchBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0) {

    /**
     * Lazy, but init reads it straight away, so the binding exists before construction finishes.
     */
    private val binding by lazy { SearchBarBindingInitializer(context, this)() }

    @JvmField
    var textFocusChangeAction: ((Boolean) -> Unit)? = null
    @JvmField
    var searchQueryChangedAction: ((String) -> Unit)? = null
    @JvmField
    var keyboardSearchIconAction: ((String) -> Unit)? = null
    private val searchTextWatcher: SearchTextWatcher =
        SearchTextWatcher(SearchQueryListenerFactory(this))

    init {
        binding.searchClearButton.setOnClickListener(SearchButtonClickListener(this, 0))
        binding.searchField.setOnEditorActionListener(SearchEditorActionListener(this))
        binding.searchField.setOnFocusChangeListener(SearchFocusChangeListener(this, 0))
    }

    fun setSearchQuerySilently(query: String) {
        binding.searchField.removeTextChangedListener(searchTextWatcher)
        // Call order matters: remove the watcher, set the text, then re-add it. The setText inside
        // setSearchQuery therefore fires no watcher callback.
        setSearchQuery(query)
        binding.searchField.addTextChangedListener(searchTextWatcher)
    }

    fun setSearchQuery(query: String) {
        binding.searchField.setText(query)
        // Moves the cursor to the end of the new text, for example index 5 for "hello".
        binding.searchField.setSelection(query.length)
        // Called directly so the buttons match the new text even when setSearchQuerySilently has
        // removed the watcher.
        updateButtonVisibility(query)
    }

    // Shows the search button while the query is empty, the clear button otherwise.
    fun updateButtonVisibility(searchText: CharSequence?) {
        // A null or empty text gives true and a non-empty text gives false. For example, "" leads
        // to isNotEmpty false, then not() gives true; null skips both calls and falls back to
        // true.
        val hasValidSearchQuery = (searchText?.isNotEmpty())?.not() ?: true

        binding.searchButton.visibility = if (hasValidSearchQuery) VISIBLE else GONE
        binding.searchClearButton.visibility = if (hasValidSearchQuery) GONE else VISIBLE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with the removal in onDetachedFromWindow, so each attach adds the watcher once.
        binding.searchField.addTextChangedListener(searchTextWatcher)
    }

    override fun onDetachedFromWindow() {
        binding.searchField.removeTextChangedListener(searchTextWatcher)
        super.onDetachedFromWindow()
    }

    /**
     * Each setter overwrites its field, so only the most recent callback is kept.
     */
    fun setKeyboardSearchIconAction(callback: (String) -> Unit) {
        keyboardSearchIconAction = callback
    }

    fun setSearchQueryChangedAction(callback: (String) -> Unit) {
        searchQueryChangedAction = callback
    }

    fun setTextFocusChangeAction(callback: (Boolean) -> Unit) {
        textFocusChangeAction = callback
    }

    companion object {
        @JvmStatic
        fun clearSearchText(view: SearchBarView) {
            // If text is null, nothing is cleared.
            view.binding.searchField.text?.clear()
        }
    }
}
