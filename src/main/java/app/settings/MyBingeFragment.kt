package app.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import analytics.ViewModelProviderFactory
import analytics.toScreenTracking
import base.BaseFragment
import app.navigation.MainNavigator
import events.ScreenEvent
import au.com.velsarex.ares.App
import au.com.velsarex.ares.R
import au.com.velsarex.ares.databinding.FragmentMyBingeBinding
import au.com.velsarex.utils.extensions.viewLifecycleAwareProperty
import javax.inject.Inject

class MyBingeFragment : BaseFragment(R.layout.fragment_my_binge) {
    @Inject
    lateinit var navigator: MainNavigator

    @Inject
    lateinit var viewModelFactory: ViewModelProviderFactory<PlayerConfigViewModel>

    /**
     * Lazy so the first access comes after onCreate has injected viewModelFactory.
     * registerViewModel then runs once, on creation.
     */
    val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(PlayerConfigViewModel::class.java).also {
            registerViewModel(it)
        }
    }

    /**
     * Holds the binding for the current view only. It is assigned in onCreateView, so it must not
     * be read before then.
     */
    private var binding by viewLifecycleAwareProperty<FragmentMyBingeBinding>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before anything touches viewModel: the lazy block reads the lateinit factory,
        // which throws if it is not yet injected.
        App.instance().appComponent().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Binds to whatever view the base class inflates. If that is null, binding is never
        // assigned.
        return super.onCreateView(inflater, container, savedInstanceState)?.apply {
            binding = FragmentMyBingeBinding.bind(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.myAccountButton.setOnClickListener {
            navigator.navigateToModal(MyBingeFragmentDirections.actionMainScreenToMyAccountWebLogin())
        }

        binding.settingsButton.setOnClickListener {
            navigator.navigateToSettings()
        }

        binding.helpSupportButton.setOnClickListener {
            navigator.navigateToModal(MyBingeFragmentDirections.actionMainScreenToInAppBrowser("https://myaccount.streaming.example/help-support?app=tv_v1"))
        }

        binding.aboutButton.setOnClickListener {
            navigator.navigateToApp("https://www.streaming.example/about")
        }

        // The safe cast makes the click a no-op when the activity is not a HomeNavigator.
        binding.profileButton.setOnClickListener {
            (activity as? HomeNavigator)?.openProfileChooser()
        }

        binding.logoutButton.setOnClickListener {
            navigator.logoutUser()
        }

        // Reset on every view creation, so a recreated view also starts with the button hidden.
        binding.devButton.isVisible = false
        binding.devButton.setOnClickListener {
            navigator.navigateToSettingsDevEnabled()
        }

        // Falls back to the default screen event when no mapping is configured
        screenTracker().track(
            viewModel.configStorage.getAnalyticsMapping()?.screenTracking?.myBinge?.screenData?.toScreenTracking()
                ?: ScreenEvent.DEFAULT
        )
    }
}
