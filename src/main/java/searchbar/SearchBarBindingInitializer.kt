package searchbar

import android.content.Context
import android.view.LayoutInflater
import au.com.velsarex.ares.databinding.ViewSearchBarBinding
import au.com.velsarex.ares.search.widgets.SearchBarView

/** Inflates the search bar's views into [parent] and binds them. */
class SearchBarBindingInitializer(
    private val context: Context,
    private val parent: SearchBarView
) : () -> ViewSearchBarBinding {
    override fun invoke(): ViewSearchBarBinding =
        ViewSearchBarBinding.inflate(LayoutInflater.from(context), parent)
}
