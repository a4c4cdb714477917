/*
 * Fetches the PlayerViewModel scoped to the given fragment, created through the host's player VM
 * factory on first request and returned again by later requests to the same fragment.
 */
package app.tray2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.pip.PlayerViewModel
import app.viewmodel.FragmentViewModelFactory

class TrayViewModelProvider(
    val fragment: Fragment,
    val host: MultiViewTrayFragment,
) : () -> PlayerViewModel {
    override fun invoke(): PlayerViewModel {
        val f = this.fragment
        val vmFactory = host.videoPlayerVMFactory
        return ViewModelProvider(f, FragmentViewModelFactory(vmFactory, f)).get(PlayerViewModel::class.java)
    }
}
