/*
 * Hosts the dock screen: a bottom navigation view next to a bottom sheet that holds a
 * ProfileSettingsFragment child, with the selected item kept in DockNavigationViewModel. onCreate
 * injects the view model factory and seeds the selection from the menu id argument on first
 * creation. onViewCreated adds the sheet child if needed, sizes the nav icons once layout allows,
 * wires item clicks to collapse the sheet and navigate, and replays the stored selection. Back
 * presses collapse the sheet, and BottomNavLayoutListener and SheetStateCallback reach back into
 * this fragment through its public members.
 */
package dock.navigation

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import analytics.applyIconSize
import au.com.velsarex.ares.App
import au.com.velsarex.ares.R
import au.com.velsarex.ares.databinding.FragmentDockNavigationBinding
import au.com.velsarex.utils.extensions.viewLifecycleAwareProperty
import au.com.velsarex.widgets.docknavigationview.BottomNavigationView
import base.BackPressHandler
import base.BaseFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import javax.inject.Inject
import viewmodel.FragmentViewModelFactory

class DockNavigationFragment : BaseFragment(R.layout.fragment_dock_navigation),
    BackPressHandler {

    /**
     * Set in onCreateView; bottomNavigationView and bottomSheetBehavior read through it, so they
     * can only be used once the view has been created.
     */
    private var binding: FragmentDockNavigationBinding by viewLifecycleAwareProperty()

    @Inject
    lateinit var dockNavigationVMFactory: DockNavigationViewModelFactory
    /**
     * Built on first access from dockNavigationVMFactory, so that lateinit field must already be
     * injected; onCreate injects before it first touches viewModel.
     */
    val viewModel: DockNavigationViewModel by lazy {
        ViewModelProvider(this, FragmentViewModelFactory(dockNavigationVMFactory, this))
            .get(DockNavigationViewModel::class.java)
    }

    companion object {

        private const val EXTRA_MENU_ID = "EXTRA_MENU_ID"

        /**
         * The menu id is read back once, in onCreate, and only on first creation.
         */
        fun newInstance(@IdRes menuId: Int) = DockNavigationFragment().apply {
            arguments = bundleOf(EXTRA_MENU_ID to menuId)
        }

        /**
         * Returns null when the fragment is not added; otherwise it looks the child up by its
         * class-name tag, the same tag onViewCreated adds it with.
         */
        fun DockNavigationFragment.findBottomSheetFragment(): ProfileSettingsFragment? {
            return if (isAdded) {
                childFragmentManager.findFragmentByTag(ProfileSettingsFragment::class.java.name) as? ProfileSettingsFragment
            } else {
                null
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come before super.onCreate and the viewModel access below, because the
        // lazy view model needs the injected factory.
        App.app.component.inject(this)
        super.onCreate(savedInstanceState)
        // On recreation the selection comes back through the view model's saved state, so
        // reapplying the argument would overwrite a later choice.
        if (savedInstanceState == null) {
            // A missing argument yields View.NO_ID and is dropped; newInstance(R.id.action_movies)
            // makes movies the selection.
            arguments?.getInt(EXTRA_MENU_ID, View.NO_ID)?.takeIf { it != View.NO_ID }?.let {
                viewModel.selectedItemId.value = it
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = FragmentDockNavigationBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // After recreation the child fragment manager restores the sheet fragment itself, so
        // adding is only considered on first creation.
        if (savedInstanceState == null) {
            val className = ProfileSettingsFragment::class.java.name
            val existingFragment = childFragmentManager.findFragmentByTag(className)
            // Only add the bottom sheet fragment when it is not already hosted in its container.
            val isInContainer = existingFragment is ProfileSettingsFragment &&
                existingFragment.view?.parent?.let { parent ->
                    if (parent is ViewGroup) {
                        parent
                    } else {
                        null
                    }
                }?.id == R.id.bottom_sheet_container

            // The sheet child gets fade animations for enter and exit and none for pop enter and
            // pop exit.
            if (!isInContainer) {
                childFragmentManager.beginTransaction().run {
                    val bottomSheetFragment = ProfileSettingsFragment()
                    setCustomAnimations(
                        android.R.anim.fade_in,
                        android.R.anim.fade_out,
                        0,
                        0
                    )
                    add(
                        R.id.bottom_sheet_container,
                        bottomSheetFragment,
                        className
                    )
                    commit()
                }
            }
        }

        // Icon sizing waits for a finished layout: if the root is not laid out yet or has a layout
        // pending, the one-shot listener applies it afterwards, otherwise it is applied now.
        val rootView = requireView()
        if (!ViewCompat.isLaidOut(rootView) || rootView.isLayoutRequested) {
            rootView.addOnLayoutChangeListener(BottomNavLayoutListener(this))
        } else {
            bottomNavigationView.applyIconSize()
        }

        // Each click collapses the sheet, stores the id so it survives recreation, navigates, and
        // returns true to accept the selection.
        bottomNavigationView.onNavigationItemSelectedListeners.add { menuItem ->
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            viewModel.selectedItemId.value = menuItem.itemId
            viewModel.navigateToItem(menuItem.itemId)
            true
        }

        bottomSheetBehavior.setBottomSheetCallback(SheetStateCallback(this))


        // Replays the stored selection, which defaults to action_home, both on the view and by
        // navigating directly.
        viewModel.selectedItemId.value?.let {
            bottomNavigationView.selectedItemId = it
            viewModel.navigateToItem(it)
        }

        // The kids section item stays hidden unless the metadata flag asks for it.
        bottomNavigationView.menu.findItem(R.id.action_kidsSection).run {
            isVisible = viewModel.userPreferenceRepository.metadataManager.shouldShowKidsSection
        }

    }

    /**
     * Returns true only when the sheet was not collapsed yet, so a back press is consumed by
     * collapsing an open sheet and passed on when it is already collapsed.
     */
    fun collapseBottomSheet(): Boolean {
        val needsToCollapse = bottomSheetBehavior.state != BottomSheetBehavior.STATE_COLLAPSED
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        return needsToCollapse
    }

    val bottomNavigationView: BottomNavigationView
        get() = binding.rightNav.bottomNavigationView

    val bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
        get() = binding.rightNav.bottomSheetBehavior

    override fun onBackPressed(): Boolean = collapseBottomSheet()

    /**
     * Nothing is scheduled when the id already matches the stored selection; otherwise the view is
     * updated 100 ms later through a Handler on the calling thread's looper.
     */
    fun selectNavigationItemDelayed(@IdRes itemId: Int) {
        val selected = this.viewModel.selectedItemId.value
        if (selected != itemId) {
            Handler().postDelayed(Runnable {
                bottomNavigationView.selectedItemId = itemId
            }, 100)
        }
    }

}
