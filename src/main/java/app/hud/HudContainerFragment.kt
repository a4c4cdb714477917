/*
 * Hosts a content pane and a navigation view. View creation checks that both child views exist and
 * binds the navigation view. On a fresh start it fills the pane with the synopsis fragment. On
 * every view creation it marks the synopsis menu item checked.
 */
package app.hud

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import au.com.velsarex.ares.App
import au.com.velsarex.ares.R
import au.com.velsarex.ares.app.base.BaseFragment
import views.ViewFinder
import au.com.velsarex.ares.databinding.FragmentHudContainerBinding
import au.com.velsarex.utils.extensions.viewLifecycleAwareProperty
import com.google.android.material.navigation.NavigationView

class HudContainerFragment : BaseFragment(R.layout.fragment_hud_container) {
    private var binding: FragmentHudContainerBinding by viewLifecycleAwareProperty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.app.component.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        if (view != null) {
            // Tracks the id of the view being looked up, for the error message.
            var missingId = R.id.fragment_hud_content_container
            // Lookups run in a fixed order, content container first. missingId is advanced just
            // before each lookup, so the thrown message names the first view that is absent.
            if ((ViewFinder.findChildViewById(R.id.fragment_hud_content_container, view) as FrameLayout?) != null) {
                missingId = R.id.fragment_hud_navigation
                val navigationView = ViewFinder.findChildViewById(R.id.fragment_hud_navigation, view) as NavigationView?
                if (navigationView != null) {
                    view as ConstraintLayout
                    binding = FragmentHudContainerBinding(navigationView)
                    return view
                }
            }
            // Reached only when a lookup returned null. At that point missingId still holds the id
            // of the view that was not found.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Skipped when state is being restored, because the child fragment manager then recreates
        // the earlier child itself. Adding it again here would stack a second synopsis fragment.
        if (savedInstanceState == null) {
            val synopsisFragment = HudSynopsisFragment()
            // Drop any fragment already in the content container before showing the synopsis.
            val existing = childFragmentManager.findFragmentById(R.id.fragment_hud_content_container)
            if (existing != null) {
                childFragmentManager.beginTransaction().remove(existing).commit()
            }
            childFragmentManager.beginTransaction()
                .replace(R.id.fragment_hud_content_container, synopsisFragment)
                .commitNow()
        }
        // Runs on every view creation, including restores. The menu therefore shows synopsis as
        // checked even if another item was selected before.
        binding.fragmentHudNavigation.setCheckedItem(R.id.action_synopsis)
    }

    companion object
}
