/*
 * Shows the secondary navigation as a tab bar over a pager of child fragments. onCreateView
 * inflates the layout and keeps its binding in a view-lifecycle-aware property. onViewCreated then
 * sets the adapter, selects the MY_BINGE page and links the tabs to the pager.
 */
package au.com.velsarex.ares.docknavigation.secondarynavigation

import adapters.SecondaryNavigationAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import au.com.velsarex.ares.R
import au.com.velsarex.ares.databinding.FragmentSecondaryNavigationBinding
import au.com.velsarex.utils.extensions.viewLifecycleAwareProperty
import base.BaseFragment

/**
 * Secondary Navigation Fragment.
 */
class SecondaryNavigationFragment : BaseFragment(R.layout.fragment_secondary_navigation) {

    private var binding: FragmentSecondaryNavigationBinding by viewLifecycleAwareProperty()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = inflater.inflate(R.layout.fragment_secondary_navigation, container, false)

        this.binding = FragmentSecondaryNavigationBinding.bind(binding)

        return this.binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            secondaryNavigationPager.adapter =
                    SecondaryNavigationAdapter(childFragmentManager)
            with(secondaryNavigationPager) {
                // Uses the enum ordinal as the page index and jumps there without smooth
                // scrolling.
                setCurrentItem(SecondaryNavigationAdapter.Tab.MY_BINGE.ordinal, false)
            }

            // This runs after the adapter is set, because the tabs are built from the pager's
            // adapter.
            secondaryNavigationTabs.setupWithViewPager(binding.secondaryNavigationPager)
        }
    }
}
