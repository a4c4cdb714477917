package searchbar

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.velsarex.ares.databinding.ViewSearchBarBinding

/** Inflates the search bar's layout into the bar view itself (SearchBarView's lazy binding). */
class SearchBarBindingInitializer(
    private val context: Context,
    private val parent: ViewGroup
) : () -> ViewSearchBarBinding {
    override fun invoke(): ViewSearchBarBinding =
        ViewSearchBarBinding.inflate(LayoutInflater.from(context), parent)
}
