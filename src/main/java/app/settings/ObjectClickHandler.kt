/*
 * Dispatches a click by action code to a target of any type, cast to the type that code needs: 0
 * opens the data-collection link, 1 pushes a developer-settings screen, 2 forwards to a search
 * result holder, 3 skips forward and logs a seek, and any other code hides multi-view controls. A
 * wrong target type throws ClassCastException on click.
 */
package app.settings

import android.view.View
import app.content.model2.PlayerEvent
import app.devsettings.DevSettingsFragment
import app.devsettings.LinkOpener
import app.playback2.PlaybackFragment
import app.tray2.MultiViewTrayFragment
import au.com.velsarex.ares.R
import search.ui.SearchResultsAdapter

class ObjectClickHandler(val target: Any, val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> (target as AboutFragment).run {
                LinkOpener.openLink(
                    requireContext(),
                    getString(R.string.data_collection_link, viewModel.userPreferenceRepository.userId)
                )
            }
            1 -> {
                (target as MyBingeFragment).run {
                    with(navigator) {
                        // The class name is used both as the fragment tag and as the back-stack
                        // entry name.
                        val tag = DevSettingsFragment::class.java.name
                        hidePlayer()
                        val manager = fragmentManager
                        // With no fragment manager, the click does nothing beyond
                        // hidePlayer.
                        if (manager != null) {
                            val cId = contentContainerId
                            val transaction = manager.beginTransaction()
                            val fragment = DevSettingsFragment()
                            // Both pop animations are 0, so going back plays no animation.
                            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, 0, 0)
                            // With a long stack, drop the latest existing instance before adding a new one
                            if (manager.fragments.size > 10) {
                                // The match is by class name. With 11 or more fragments, only the
                                // most recent DevSettingsFragment is removed, and if there is
                                // none, nothing is removed.
                                manager.fragments
                                    .lastOrNull { it.javaClass.name == DevSettingsFragment::class.java.name }
                                    ?.let { transaction.remove(it) }
                            }
                            transaction.add(cId, fragment, tag).addToBackStack(tag)
                            // commit schedules the transaction on the main thread rather than
                            // running it at once.
                            transaction.commit()
                        }
                    }
                }
            }
            2 -> (target as SearchResultsAdapter.ResultViewHolder).run {
                this.onClick(model)
            }
            3 -> (target as PlaybackFragment).run {
                showControlsIfAttached()
                binding.playerView.showController()
                playerController.skipForward()
                viewModel.miveVanVM.navigator?.trackEvent(PlayerEvent.Seek)
            }
            else -> (target as MultiViewTrayFragment).viewModel.hideControls()
        }
    }
}
