/*
 * Shows the About screen: app version and build strings, the device's OS level and model, and
 * buttons for the privacy policy, terms of use and data collection. onCreate injects the
 * view-model factory. onCreateView then checks the layout's child views by hand and packs them
 * into a FragmentAboutBinding. onViewCreated fills that binding and attaches click handlers. The
 * view model is built lazily from the injected factory, and here it is read only to find the
 * analytics mapping for the screen event.
 */
package app.settings

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.net.toUri
import androidx.lifecycle.ViewModelProvider
import analytics.ViewModelProviderFactory
import analytics.toScreenTracking
import app.auth3.ClickHandler
import au.com.velsarex.ares.App
import au.com.velsarex.ares.R
import au.com.velsarex.common.widgets.AppTopBar
import au.com.velsarex.common.widgets.MyBingeButton
import au.com.velsarex.widgets.core.StmTextView
import au.com.velsarex.utils.extensions.viewLifecycleAwareProperty
import base.BaseFragment
import databinding.FragmentAboutBinding
import javax.inject.Inject
import events.ScreenEvent
import views.ViewFinder

/**
 * Passes its layout resource to BaseFragment, and onCreateView expects the view from
 * super.onCreateView to contain every id it checks.
 */
class AboutFragment : BaseFragment(R.layout.fragment_about) {

    /**
     * Set by App.app.component.inject in onCreate. Being lateinit, it throws
     * UninitializedPropertyAccessException if read before that.
     */
    @Inject
    lateinit var aboutViewModelFactory: ViewModelProviderFactory<AboutViewModel>

    /**
     * Built through the injected factory on first read, and initViewModel runs only then. In this
     * class the first read is the analytics call at the end of onViewCreated.
     */
    val viewModel: AboutViewModel by lazy {
        ViewModelProvider(this, aboutViewModelFactory).get(AboutViewModel::class.java).also {
            initViewModel(it)
        }
    }

    /**
     * Assigned in onCreateView, once every required view has been found, and read afterwards in
     * onViewCreated.
     */
    private var binding: FragmentAboutBinding by viewLifecycleAwareProperty()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so the factory is already set if base-class
        // onCreate code reads viewModel.
        App.app.component.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A null root from the base class is returned as is, and no lookups are made.
        val view = super.onCreateView(inflater, container, savedInstanceState) ?: return null
        // Looks up each required child view and fails on the first one that is missing.
        var missingId = R.id.FSTextView
        // missingId is set just before each lookup, so when a lookup returns null and leaves the
        // run block, it already holds that view's id.
        run {
            if (ViewFinder.findChildViewById<StmTextView>(R.id.FSTextView, view) == null) return@run
            missingId = R.id.FSTextView2
            if (ViewFinder.findChildViewById<StmTextView>(R.id.FSTextView2, view) == null) return@run
            missingId = R.id.app_top_bar
            val topBar = ViewFinder.findChildViewById<AppTopBar>(R.id.app_top_bar, view) ?: return@run
            missingId = R.id.app_version_code_text_view
            val appVersionCodeText =
                ViewFinder.findChildViewById<StmTextView>(R.id.app_version_code_text_view, view) ?: return@run
            missingId = R.id.app_version_text_view
            val appVersionText =
                ViewFinder.findChildViewById<StmTextView>(R.id.app_version_text_view, view) ?: return@run
            missingId = R.id.data_collection_button
            val dataCollectionButton =
                ViewFinder.findChildViewById<MyBingeButton>(R.id.data_collection_button, view) ?: return@run
            ViewFinder.findChildViewById<Guideline>(R.id.guideline3, view)
            missingId = R.id.model_text_view
            val modelText = ViewFinder.findChildViewById<StmTextView>(R.id.model_text_view, view) ?: return@run
            missingId = R.id.os_version_text_view
            val osVersionText =
                ViewFinder.findChildViewById<StmTextView>(R.id.os_version_text_view, view) ?: return@run
            missingId = R.id.privacy_policy_button
            val privacyPolicyButton =
                ViewFinder.findChildViewById<MyBingeButton>(R.id.privacy_policy_button, view) ?: return@run
            missingId = R.id.terms_of_use_button
            val termsOfUseButton =
                ViewFinder.findChildViewById<MyBingeButton>(R.id.terms_of_use_button, view) ?: return@run
            // The root must itself be a ConstraintLayout; any other root throws ClassCastException
            // here, after all child lookups have passed.
            view as ConstraintLayout
            binding = FragmentAboutBinding(
                topBar, appVersionCodeText, appVersionText, dataCollectionButton,
                modelText, osVersionText, privacyPolicyButton, termsOfUseButton
            )
            // run is inline, so this return leaves onCreateView itself; the throw below is reached
            // only through a return@run.
            return view
        }
        // getResourceName gives the package:type/entry form, so a missing top bar yields a message
        // ending in id/app_top_bar.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The top bar keeps only its title and back button; hamburger, search and cast controls
        // are hidden.
        binding.topBar.apply {
            titleText = context.getString(R.string.about_item_title)
            backButtonVisibility = true
            hamburgerVisibility = false
            searchVisibility = false
            castVisibility = false
        }

        // Each link is filled with the user id and opened when clicked.
        binding.privacyPolicyButton.setOnClickListener(ClickHandler(this, 1))

        binding.termsOfUseButton.setOnClickListener(FragmentClickHandler(this, 0))

        binding.dataCollectionButton.setOnClickListener(ObjectClickHandler(this, 0))

        val appVersion = "2.2.2"
        val appVersionCode = "2020149"
        // With SDK_INT 33 and RELEASE "13", this yields "33 (Android 13)".
        val osVersion = "${Build.VERSION.SDK_INT} (Android ${Build.VERSION.RELEASE})"
        val model = "${Build.MANUFACTURER} ${Build.MODEL}"
        binding.appVersionText.text = getString(R.string.device_info_app_version, appVersion)
        binding.appVersionCodeText.text = getString(R.string.device_info_app_version_code, appVersionCode)
        binding.osVersionText.text = getString(R.string.device_info_os_version, osVersion)
        binding.modelText.text = getString(R.string.device_info_model, model)

        // Any null along the safe-call chain of the analytics mapping falls back to
        // ScreenEvent.DEFAULT.
        App.app.aresAdobeAnalyticsManager.trackScreen(
            viewModel.configStorage.getAnalyticsMapping()
                ?.screenTracking?.myBinge?.about?.toScreenTracking() ?: ScreenEvent.DEFAULT
        )
    }
}
