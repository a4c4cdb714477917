/*
 * Shows the splash screen, starts the startup load and routes the user once the view model emits a
 * LaunchState. Dependencies are injected in onCreate, before the lazy view model is first built.
 * onViewCreated observes profileData and then sets fetchDataTrigger, so each emitted state reaches
 * handleState. handleState hands a logged-in deeplink to MainActivity, or else navigates, tracks
 * login analytics, shows an inactive-subscription error or launches a forced update. It then
 * removes the fragment unless the screen has to stay.
 */
package splash

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import analytics.ViewModelProviderFactory
import app.auth.AuthRepository
import app.base.BaseFragment
import app.di3.LaunchState
import app.di3.StartupViewModel
import app.navigation.MainNavigator
import app.updates.AppUpdateLauncher
import au.com.velsarex.ares.App
import au.com.velsarex.ares.R
import au.com.velsarex.ares.databinding.FragmentSplashBinding
import au.com.velsarex.ares.main.MainActivity
import au.com.velsarex.network.model.Profile
import au.com.velsarex.utils.extensions.viewLifecycleAwareProperty
import java.util.WeakHashMap
import javax.inject.Inject
import tracking.AnalyticsManager

class SplashFragment : BaseFragment(R.layout.fragment_splash) {

    @Inject
    lateinit var authProvider: AuthRepository

    @Inject
    lateinit var splashViewModelFactory: ViewModelProviderFactory<StartupViewModel>

    @Inject
    lateinit var navigator: MainNavigator

    @Inject
    lateinit var appUpdateChecker: AppUpdateLauncher

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    /**
     * Built on first access, which happens in onViewCreated after injection has set
     * splashViewModelFactory. The instance is also passed to registerViewModel.
     */
    internal val viewModel: StartupViewModel by lazy {
        val viewModel = ViewModelProvider(this, splashViewModelFactory).get(StartupViewModel::class.java)
        registerViewModel(viewModel)
        viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injecting before super.onCreate means every @Inject field is set before any later
        // lifecycle step reads it.
        App.app.component.inject(this)
        super.onCreate(savedInstanceState)
    }

    var binding: FragmentSplashBinding by viewLifecycleAwareProperty()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base class inflates fragment_splash, and the binding is attached only when a view
        // was returned.
        return super.onCreateView(inflater, container, savedInstanceState)?.also {
            binding = FragmentSplashBinding.bind(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViewModel(viewModel)
        viewModel.fetchDataTrigger.value = true
    }

    fun handleState(state: LaunchState) {
        // A logged-in user with a deeplink argument skips the routing and the removal below, and
        // MainActivity handles the intent instead.
        if (state.loggedIn && deeplinkIntent != null) {
            (activity as MainActivity).handleDeeplinkIntent()
            return
        }
        when (state) {
            // Open the deeplink if there is one, otherwise show the landing page
            is LaunchState.Empty ->
                deeplinkIntent?.let { navigator.showDeeplink(it) }
                    ?: navigator.showLandingPage()
            is LaunchState.LoggedInNoProfile ->
                deeplinkIntent?.let { navigator.showDeeplink(it) }
                    ?: navigator.showLandingPage()
            is LaunchState.Home2 -> {
                // Tracks the login event and sends the current profile's names, email and id as
                // user properties. A missing value, or a profile that has not loaded, is sent as
                // an empty string.
                analyticsManager.trackEvent(state.loginEvent)
                val profile: Profile? = viewModel.profileRepository.profileSubject.value
                val userProperties = WeakHashMap<String, String>()
                userProperties["firstName"] = profile?.firstName ?: ""
                userProperties["lastName"] = profile?.lastName ?: ""
                userProperties["email"] = profile?.email ?: ""
                userProperties["cusProfileId"] = profile?.id ?: ""
                analyticsManager.collectPii(userProperties)
                navigator.showHome()
            }
            is LaunchState.Inactive -> {
                // The error panel is set up only inside the logout callback. Its button opens
                // subscriptionUrl in a viewer, or shows a short toast when no activity can handle
                // the link.
                authProvider.logout {
                    val expiredMessage = getString(R.string.error_inactive_subscription_message)
                    val buttonText = getString(R.string.error_inactive_subscription_button_text)
                    binding.layoutSplashError.apply {
                        visibility = View.VISIBLE
                        titleText = ""
                        errorMessage = expiredMessage
                        errorButtonText = buttonText
                        setErrorButtonAction {
                            try {
                                startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse(state.subscriptionUrl)
                                    )
                                )
                            } catch (e: ActivityNotFoundException) {
                                Toast.makeText(
                                    requireContext(),
                                    getString(R.string.error_open_link),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                }
            }
            is LaunchState.ForceUpdate -> {
                // Starts the update flow from the host activity and then finishes that activity.
                appUpdateChecker.launchUpdateFlow(requireActivity(), state.startUpdateToken)
                requireActivity().finish()
            }
        }

        // The splash screen stays only while an update is forced or the subscription is inactive
        if (state !is LaunchState.ForceUpdate && state !is LaunchState.Inactive) {
            parentFragmentManager.beginTransaction().remove(this).commit()
        }
    }

    private fun bindViewModel(viewModel: StartupViewModel) = viewModel.apply {
        profileData.observe(viewLifecycleOwner) { state ->
            handleState(state)
        }
    }

    /**
     * Read from the fragment arguments on each access. It is null when the entry is absent or is
     * not an Intent, and requireArguments throws if the fragment has no arguments.
     */
    val deeplinkIntent: Intent?
        get() = requireArguments().get(KEY_DEEPLINK_INTENT) as? Intent

    companion object {
        const val KEY_DEEPLINK_INTENT = "key_deeplink_intent"
    }
}
