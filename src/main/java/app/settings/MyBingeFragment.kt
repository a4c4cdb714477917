package app.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import analytics.ViewModelProviderFactory
import analytics.toScreenTracking
import app.base.BaseFragment
import app.navigation.MainNavigator
import app.auth3.ClickHandler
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
        App.app.component.inject(this)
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
        // Each account page opens over the screens through the hub's own click listeners.
        binding.myAccountButton.setOnClickListener(InAppModalClickListener(this, 0))

        binding.settingsButton.setOnClickListener(PlayerClickListener(this, 0))

        binding.helpSupportButton.setOnClickListener(InAppButtonClickListener(this, 0))

        binding.aboutButton.setOnClickListener(AlveVioClickListener(this, 0))

        // Opens the profile chooser on the current profile; with none, nothing opens.
        binding.profileButton.setOnClickListener(ClickHandler(this, 2))

        binding.logoutButton.setOnClickListener {
            navigator.logoutUser()
        }

        // Reset on every view creation, so a recreated view also starts with the button hidden.
        binding.devButton.isVisible = false
        binding.devButton.setOnClickListener(ObjectClickHandler(this, 1))

        // Falls back to the default screen event when no mapping is configured
        App.app.aresAdobeAnalyticsManager.trackScreen(
            viewModel.configStorage.getAnalyticsMapping()?.screenTracking?.myBinge?.screenData?.toScreenTracking()
                ?: ScreenEvent.DEFAULT
        )
    }
}
