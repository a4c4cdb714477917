package viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

/** Creates a view model of type [T] from the saved state handle of the store it lives in. */
interface ViewModelCreator<T : ViewModel> {
    fun create(savedStateHandle: SavedStateHandle): ViewModel
}
