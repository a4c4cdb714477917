package app.profile

import androidx.lifecycle.Observer
import au.com.velsarex.network.model.Profile

/** Puts the loaded profiles into the profile screen's tiles. */
class DockNavigationViewModelFactory(private val fragment: ProfileFragment, private val kind: Int) :
    Observer<List<Profile>> {
    override fun onChanged(value: List<Profile>) {
        fragment.profileAdapter.items = value
    }
}
