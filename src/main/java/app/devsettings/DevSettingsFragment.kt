/*
 * Builds a developer settings screen that shows the saved backend environment in a radio group and
 * lets the user switch it, reset preferences, set a Chromecast receiver id and view the debug
 * overlay setting. Dependencies are injected in onCreate, the view binding is created in
 * onCreateView, and onViewCreated fills the controls and attaches listeners. Those listener
 * classes call back into the public fields and methods here. Changes that need a fresh start end
 * in restartApp, which relaunches the process on MainActivity.
 */
package app.devsettings

import analytics.ViewModelProviderFactory
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import au.com.velsarex.ares.App
import au.com.velsarex.ares.R
import au.com.velsarex.ares.databinding.FragmentDevBinding
import au.com.velsarex.ares.main.MainActivity
import au.com.velsarex.utils.extensions.viewLifecycleAwareProperty
import app.auth.AuthRepository
import base.BackPressHandler
import base.BaseFragment
import com.jakewharton.processphoenix.ProcessPhoenix
import app.environment.EnvironmentPrefs
import javax.inject.Inject
import app.network.ActivityController
import app.playback.UserPreferenceRepository
import app.settings.ActionClickListener
import app.settings.DebugClickListener
import app.settings.PlayerConfigViewModel
import settings.SettingsClickListener
import ui.ViewClickListener

class DevSettingsFragment : BaseFragment(R.layout.fragment_dev), BackPressHandler {

    companion object {
        /**
         * Key under which setChromecastAppId stores the receiver id in sharedPreferences.prefs.
         */
        private const val PREF_CHROMECAST_RECEIVER_APP_ID = "chrome_cast_receiver_app_id"
        /**
         * Key read by isDebugOverlayEnabled; a missing entry counts as off.
         */
        private const val PREF_ENABLE_DEBUG_OVERLAY_CHROMECAST = "enable_debug_overlay_chromecast"
    }

    @Inject
    lateinit var sharedPreferences: UserPreferenceRepository

    @Inject
    lateinit var authRepository: AuthRepository

    @Inject
    lateinit var viewModelFactory: ViewModelProviderFactory<PlayerConfigViewModel>

    /**
     * A separate store from sharedPreferences; resetDevSettings clears this one.
     */
    @Inject
    lateinit var prefs: SharedPreferences

    @Inject
    lateinit var networkSettings: ActivityController

    @Inject
    lateinit var environmentConfig: EnvironmentPrefs

    var binding: FragmentDevBinding by viewLifecycleAwareProperty()
        private set

    /**
     * Created on first access, and the instance goes through initViewModel once before it is
     * returned.
     */
    private val viewModel: PlayerConfigViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)
            .get(PlayerConfigViewModel::class.java)
            .let {
                initViewModel(it)
                it
            }
    }

    override fun shouldShowDebugMenu(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to run here, before onViewCreated reads environmentConfig and the
        // listeners reach the injected fields.
        App.app.component.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Binds the layout inflated by BaseFragment; if the base returns null, no binding is set.
        return super.onCreateView(inflater, container, savedInstanceState)?.apply {
            binding = FragmentDevBinding.bind(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Environments other than these three leave every button unchecked.
        when (environmentConfig.environment) {
            // The button is checked before the group gets its listener below, so showing the saved
            // environment does not fire EnvironmentCheckListener.
            EnvironmentPrefs.Environment.MOCK -> binding.mockEnvironmentRadioButton.isChecked = true
            EnvironmentPrefs.Environment.PROD -> binding.releaseEnvironmentRadioButton.isChecked = true
            EnvironmentPrefs.Environment.STAGING -> binding.stageEnvironmentRadioButton.isChecked = true
            else -> {}
        }

        with(binding) {
            environmentSelectionRadioGroup.setOnCheckedChangeListener(EnvironmentCheckListener(this@DevSettingsFragment))

            // The reset goes through ScheduledResetAction, which posts it with a delay, rather
            // than calling resetDevSettings directly.
            devRestart.setOnClickListener { ScheduledResetAction(this@DevSettingsFragment).invoke() }

            devClose.setOnClickListener(ActionClickListener(this@DevSettingsFragment, 2))

            prodChromeCast.setOnClickListener(ViewClickListener(this@DevSettingsFragment, 4))

            stagingChromeCast.setOnClickListener(SettingsClickListener(this@DevSettingsFragment, 2))

            debugOverlayForChromecast.setOnClickListener(DebugClickListener(this@DevSettingsFragment, 1))

            // The label reads the preference once, when the view is created.
            debugOverlayForChromecast.text = if (isDebugOverlayEnabled) {
                getString(R.string.cast_overlay_on)
            } else {
                getString(R.string.cast_overlay_off)
            }
        }
    }

    val isDebugOverlayEnabled: Boolean
        get() = sharedPreferences.prefs.getBoolean(PREF_ENABLE_DEBUG_OVERLAY_CHROMECAST, false)

    /**
     * Does nothing while detached from an activity; otherwise it shows a toast, stores s and
     * restarts.
     */
    fun setChromecastAppId(s: String) {
        if (activity != null) {
            Toast.makeText(context, "App Id set", Toast.LENGTH_LONG).show()
            val editor = sharedPreferences.prefs.edit()
            editor.putString(PREF_CHROMECAST_RECEIVER_APP_ID, s)
            // commit writes synchronously, so the id is saved before restartApp ends the process.
            editor.commit()
            restartApp()
        }
    }

    fun resetDevSettings() {
        // Clears every entry in prefs, then has environmentConfig save its environment again.
        prefs.edit().clear().apply()

        environmentConfig.saveEnvironment()

        // The network controller stays active only when the resulting environment is MOCK.
        networkSettings.setActive(environmentConfig.environment == EnvironmentPrefs.Environment.MOCK)

        restartApp()
    }

    /**
     * Ends the process and starts MainActivity in a new one; requireContext throws if the fragment
     * is detached.
     */
    fun restartApp() = ProcessPhoenix.triggerRebirth(requireContext(), Intent(requireContext(), MainActivity::class.java))
}
