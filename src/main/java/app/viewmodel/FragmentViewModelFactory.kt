package app.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import viewmodel.ViewModelCreator

/**
 * A view model factory for [fragment]'s store that hands creation to [creator], giving it the
 * saved state handle seeded with the fragment's arguments.
 */
class FragmentViewModelFactory(
    private val creator: ViewModelCreator<*>,
    fragment: Fragment
) : AbstractSavedStateViewModelFactory(fragment, fragment.arguments) {

    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
        modelClass.cast(creator.create(handle))!!
}
