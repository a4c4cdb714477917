/*
 * Returns the injected Provider's instance for any requested class through an unchecked cast, so a
 * mismatched class fails only where the result is used.
 */
package analytics

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

@Suppress("UNCHECKED_CAST")
class ViewModelProviderFactory<T : ViewModel>(private val viewModel: Provider<T>) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return viewModel.get() as T
    }
}
