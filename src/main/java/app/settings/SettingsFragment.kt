/*
 * Shows the Settings screen: network and video-quality choices as paired check buttons, on/off
 * rows for closed captions, up next and auto-play trailers, and the device's time zone. onCreate
 * injects the factory, and onCreateView checks the layout's child views and packs the kept ones
 * into a FragmentSettingsBinding. onViewCreated then reads stored preferences through the lazily
 * built PlayerSettingsViewModel to set each control's starting state. Toggle callbacks write
 * changes back, either through the view model or straight into its SharedPreferences.
 * updateMobileData and updateVideoQuality leave at most one button of each pair checked.
 */
package app.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import analytics.SettingsMenuType
import analytics.ViewModelProviderFactory
import analytics.toScreenTracking
import au.com.velsarex.ares.App
import au.com.velsarex.ares.R
import au.com.velsarex.common.widgets.AppTopBar
import au.com.velsarex.common.widgets.OnOffSettingsMenuView
import au.com.velsarex.widgets.core.StmTextView
import au.com.velsarex.utils.extensions.viewLifecycleAwareProperty
import au.com.velsarex.widgets.core.StmCheckButton
import base.BaseFragment
import app.binding.FragmentSettingsBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import app.playersettings.PlayerSettingsViewModel
import app.playback.UserPreferenceRepository
import events.ScreenEvent
import app.ui.util.isTablet
import views.ViewFinder

/**
 * onCreateView must complete before onViewCreated, getInitialSettings or either update method
 * runs, since they all read binding.
 */
class SettingsFragment : BaseFragment(R.layout.fragment_settings) {

    @Inject
    lateinit var settingsViewModelFactory: ViewModelProviderFactory<PlayerSettingsViewModel>

    /**
     * Created on first read, and initViewModel runs only then. settingsViewModelFactory must already be
     * injected, so nothing may read this before onCreate.
     */
    val viewModel: PlayerSettingsViewModel by lazy {
        ViewModelProvider(this, settingsViewModelFactory).get(PlayerSettingsViewModel::class.java).also {
            initViewModel(it)
        }
    }

    /**
     * Assigned near the end of onCreateView, once every required view has been found.
     */
    private var binding: FragmentSettingsBinding by viewLifecycleAwareProperty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs after super.onCreate, so base-class onCreate code must not read
        // viewModel, or the lateinit factory throws UninitializedPropertyAccessException.
        App.app.component.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A null root from the base class is returned as is, and no lookups are made.
        val view = super.onCreateView(inflater, container, savedInstanceState) ?: return null
        // Looks up each required child view and fails on the first one that is missing.
        var missingId = R.id.FSTextView2
        // missingId is set before each lookup, so it names the first absent view. Views that are
        // only checked for presence, such as device and mobile_data, still abort creation but are
        // not kept in the binding.
        run {
            if (ViewFinder.findChildViewById<StmTextView>(R.id.FSTextView2, view) == null) return@run
            missingId = R.id.app_top_bar
            val topBar = ViewFinder.findChildViewById<AppTopBar>(R.id.app_top_bar, view) ?: return@run
            missingId = R.id.device
            if (ViewFinder.findChildViewById<StmTextView>(R.id.device, view) == null) return@run
            ViewFinder.findChildViewById<Guideline>(R.id.guideline4, view)
            ViewFinder.findChildViewById<Guideline>(R.id.guideline5, view)
            ViewFinder.findChildViewById<Guideline>(R.id.guideline6, view)
            missingId = R.id.hd_button
            val hdButton = ViewFinder.findChildViewById<StmCheckButton>(R.id.hd_button, view) ?: return@run
            missingId = R.id.menu_closed_captions
            val closedCaptions =
                ViewFinder.findChildViewById<OnOffSettingsMenuView>(R.id.menu_closed_captions, view) ?: return@run
            missingId = R.id.menu_trailers
            val trailers =
                ViewFinder.findChildViewById<OnOffSettingsMenuView>(R.id.menu_trailers, view) ?: return@run
            missingId = R.id.menu_up_next
            val upNext =
                ViewFinder.findChildViewById<OnOffSettingsMenuView>(R.id.menu_up_next, view) ?: return@run
            missingId = R.id.mobile_data
            if (ViewFinder.findChildViewById<StmTextView>(R.id.mobile_data, view) == null) return@run
            missingId = R.id.playback_quality
            if (ViewFinder.findChildViewById<StmTextView>(R.id.playback_quality, view) == null) return@run
            missingId = R.id.sd_button
            val sdButton = ViewFinder.findChildViewById<StmCheckButton>(R.id.sd_button, view) ?: return@run
            missingId = R.id.settings_page_root_container
            if (ViewFinder.findChildViewById<ConstraintLayout>(R.id.settings_page_root_container, view) == null) return@run
            missingId = R.id.time_zone
            if (ViewFinder.findChildViewById<StmTextView>(R.id.time_zone, view) == null) return@run
            missingId = R.id.time_zone_gmt_text_view
            val timeZoneGmtText =
                ViewFinder.findChildViewById<StmTextView>(R.id.time_zone_gmt_text_view, view) ?: return@run
            missingId = R.id.time_zone_text_view
            val timeZoneText =
                ViewFinder.findChildViewById<StmTextView>(R.id.time_zone_text_view, view) ?: return@run
            missingId = R.id.video_playback
            if (ViewFinder.findChildViewById<StmTextView>(R.id.video_playback, view) == null) return@run
            missingId = R.id.wifi_cellular_button
            val wifiCellularButton =
                ViewFinder.findChildViewById<StmCheckButton>(R.id.wifi_cellular_button, view) ?: return@run
            missingId = R.id.wifi_only_button
            val wifiOnlyButton =
                ViewFinder.findChildViewById<StmCheckButton>(R.id.wifi_only_button, view) ?: return@run
            // The root must be a ScrollView, or this cast throws ClassCastException.
            view as ScrollView
            binding = FragmentSettingsBinding(
                topBar, hdButton, closedCaptions, trailers, upNext, sdButton,
                timeZoneGmtText, timeZoneText, wifiCellularButton, wifiOnlyButton
            )
            // Non-local return out of the inline run, so reaching the throw means some lookup
            // returned null.
            return view
        }
        // For a missing hd_button, missingId holds R.id.hd_button when the lookup returns, and the
        // message ends in id/hd_button.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The top bar keeps only its title and back button; hamburger, search and cast controls
        // are hidden.
        binding.topBar.apply {
            titleText = context.getString(R.string.settings_item_title)
            backButtonVisibility = true
            hamburgerVisibility = false
            searchVisibility = false
            castVisibility = false
        }

        // This is the first read of viewModel here, so the view model is built and initViewModel
        // runs at this point; binding must already be set.
        getInitialSettings()

        // Closed captions are stored per user, under the repository's key prefix.
        val userPreferences = viewModel.userPreferences
        // A missing key reads as false, so the captions row starts unchecked until a value is
        // stored.
        val closedCaptionsEnabled = userPreferences.prefs.getBoolean(
                userPreferences.keyPrefix() + "_Closed_Captions_Settings", false)

        // When upNextEnabledAtStart is false, the captions row keeps its layout visibility and
        // gets no binding or callbacks.
        if (viewModel.upNextEnabledAtStart) {
            binding.closedCaptions.apply {
                isVisible = true
                bindMenuType(
                    settingType = SettingsMenuType.CLOSED_CAPTIONS,
                    checked = closedCaptionsEnabled
                )
                setMenuOptionOnClickedCallback {
                    viewModel.setToggleState(SettingsMenuType.CLOSED_CAPTIONS)
                }

                // Turning captions off only sets ccDisabled on the view model; no preference is
                // written here, unlike the on path.
                setMenuOptionOffClickedCallback {
                    viewModel.ccDisabled = true
                }
            }
        }

        val upNextEnabled = viewModel.userPreferences.isUpNextEnabled
        // Unlike the captions row, the up-next row is always made visible and bound.
        binding.upNext.apply {
            isVisible = true
            bindMenuType(
                    settingType = SettingsMenuType.UP_NEXT,
                    checked = upNextEnabled
            )

            setMenuOptionOnClickedCallback {
                viewModel.setToggleState(SettingsMenuType.UP_NEXT)
            }

            // The on path calls setToggleState with the type alone; the off path also passes
            // false.
            setMenuOptionOffClickedCallback {
                viewModel.setToggleState(SettingsMenuType.UP_NEXT, false)
            }
        }

        // Defaults to true, so the trailer row starts checked when nothing is stored.
        val autoPlayTrailerEnabled = viewModel.userPreferences.prefs.getBoolean(
                "key_trailer_preference", true)

        binding.trailers.apply {
            val trailersEnabled = viewModel.userPreferences.metadataManager.trailersEnabled

            // Shown only on tablets when the metadata manager enables trailers, but the row is
            // bound and gets callbacks either way.
            isVisible = trailersEnabled && context.isTablet()
            bindMenuType(
                    settingType = SettingsMenuType.AUTO_PLAY_TRAILER,
                    checked = autoPlayTrailerEnabled
            )
            setMenuOptionOnClickedCallback {
                viewModel.setAutoPlayTrailerPreference(SettingsMenuType.AUTO_PLAY_TRAILER)
            }
            // Writes false straight to the same key, while the on path goes through the view
            // model. apply updates the in-memory prefs at once and writes to disk in the
            // background.
            setMenuOptionOffClickedCallback {
                val prefs = viewModel.userPreferences.prefs
                prefs.edit().putBoolean(
                        "key_trailer_preference",
                        false
                ).apply()
            }
        }

        // Each click stores the choice through the view model, then checks its button.
        binding.wifiOnlyButton.setOnClickListener(SettingsClickListener(this, 0))
        binding.wifiCellularButton.setOnClickListener(dock.navigation.SettingsClickListener(this, 2))
        binding.sdButton.setOnClickListener(ActionClickListener(this, 1))
        binding.hdButton.setOnClickListener(DebugClickListener(this, 0))

        // Long display name of the default zone, in the default locale.
        binding.timeZoneText.text = TimeZone.getDefault().displayName
        val currentLocalTime = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault()).time
        val date = SimpleDateFormat("z", Locale.getDefault())
        // The Date from getTime carries no zone, so format uses the formatter's own zone, the
        // device default. The GMT calendar only supplies the current instant, and the text is the
        // default zone's short name, such as AEST.
        binding.timeZoneGmtText.text = date.format(currentLocalTime)

        // Any null along the safe-call chain of the analytics mapping falls back to
        // ScreenEvent.DEFAULT.
        App.app.aresAdobeAnalyticsManager.trackScreen(
            viewModel.configStorage.getAnalyticsMapping()
                ?.screenTracking?.myBinge?.settings?.toScreenTracking() ?: ScreenEvent.DEFAULT
        )
    }

    /**
     * Reflects the stored network preference and video quality in the two pairs of check buttons;
     * it is called once from onViewCreated.
     */
    private fun getInitialSettings() {
        val preference = UserPreferenceRepository.NetworkPreference.WifiOnly
        // The stored value is the preference's ordinal; anything out of range falls back to Wi-Fi only.
        val index = viewModel.userPreferences.prefs.getInt("key_mobile_data", -1)
        // A missing key reads as -1, which fails the range check, so a first launch shows Wi-Fi
        // only as checked.
        val networkPreference =
            if (index >= 0 && index < UserPreferenceRepository.NetworkPreference.values().size) {
                UserPreferenceRepository.NetworkPreference.values()[index]
            } else {
                preference
            }
        updateMobileData(preference = networkPreference)
        val videoQuality = viewModel.userPreferences.getVideoQuality()
        updateVideoQuality(quality = videoQuality)
    }

    /**
     * Checks the button that matches the preference and unchecks the other; a value that is
     * neither WifiOnly nor WifiPlusCell leaves both unchecked.
     */
    fun updateMobileData(preference: UserPreferenceRepository.NetworkPreference) {
        binding.wifiOnlyButton.isChecked =
            preference == UserPreferenceRepository.NetworkPreference.WifiOnly
        binding.wifiCellularButton.isChecked =
            preference == UserPreferenceRepository.NetworkPreference.WifiPlusCell
    }

    /**
     * Same pattern for quality: StandardDefinition checks sd, HighDefinition checks hd, and any
     * other value unchecks both.
     */
    fun updateVideoQuality(quality: UserPreferenceRepository.VideoQuality) {
        binding.sdButton.isChecked =
            quality == UserPreferenceRepository.VideoQuality.StandardDefinition
        binding.hdButton.isChecked =
            quality == UserPreferenceRepository.VideoQuality.HighDefinition
    }
}
