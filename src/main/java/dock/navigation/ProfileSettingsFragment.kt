/*
 * Shows the profile settings screen. After injection in onCreate it inflates the binding, asks the
 * view model to load the current profile, and renders each ui state through a handler observed
 * with the view lifecycle. Tapping the profile row opens the selected profile, and collapsing the
 * bottom sheet scrolls the content back to the top. A global layout listener is attached only
 * while the fragment is resumed.
 */
package dock.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.ViewModelProviderFactory
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.main.MultiActionHandler
import au.com.velsarex.ares.App
import au.com.velsarex.ares.R
import au.com.velsarex.ares.databinding.FragmentProfileSettingsBinding
import au.com.velsarex.utils.extensions.viewLifecycleAwareProperty
import com.google.android.material.bottomsheet.BottomSheetBehavior
import javax.inject.Inject
import ui.keyboard.LayoutChangeListener

class ProfileSettingsFragment : BaseFragment(R.layout.fragment_profile_settings) {

    @Inject
    lateinit var viewModelFactory: ViewModelProviderFactory<ProfileSettingsViewModel>

    /**
     * Built on first access and passed to bindViewModel once; the factory is injected in onCreate,
     * so touching this earlier fails on the uninitialized lateinit.
     */
    val viewModel by lazy {
        val viewModel = ViewModelProvider(this, viewModelFactory).get(ProfileSettingsViewModel::class.java)
        bindViewModel(viewModel)
        viewModel
    }

    var binding: FragmentProfileSettingsBinding by viewLifecycleAwareProperty()
        private set

    private val layoutListener = LayoutChangeListener(this, 1)

    private val bingeRootView get() = requireView().findViewById<NestedScrollView>(R.id.my_binge_root)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so viewModelFactory is set before anything can read
        // viewModel.
        App.app.component.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentProfileSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        // Removed here and re-added in onResume, so the listener is registered at most once per
        // resume.
        view?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        view?.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getProfile sets Loading first, so the observer sees Loading before any Success or Error.
        viewModel.getProfile()
        viewModel.uiState.observe(viewLifecycleOwner, MultiActionHandler(this, 1))

        binding.profileLayout.setOnClickListener(SettingsClickListener(this, 0))

        val bottomSheetBehavior = BottomSheetBehavior.from(binding.secondaryNavigation)

        bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // The isDetached check skips the scroll once the fragment is detached from its
                // activity.
                if(!isDetached && newState == BottomSheetBehavior.STATE_COLLAPSED){
                    bingeRootView?.scrollTo(0, 0)
                }
            }
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
    }
}
