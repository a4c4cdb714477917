/*
 * Shows the help and support screen, with a top bar and two buttons: one opens the delete-account
 * link and the other goes to SettingsClickListener. Dependencies are injected in onCreate, views
 * are bound in onCreateView, and listeners and screen tracking are set up in onViewCreated.
 * binding and viewModel only work in that order. The view model is created lazily on first use and
 * registered with the base fragment.
 */
package app.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.ViewModelProvider
import analytics.ViewModelProviderFactory
import analytics.toScreenTracking
import app.base.BaseFragment
import app.binding.BingeButtonsBinding
import events.ScreenEvent
import views.ViewFinder as ViewUtils
import au.com.velsarex.ares.App
import au.com.velsarex.ares.R
import au.com.velsarex.common.widgets.AppTopBar
import au.com.velsarex.common.widgets.MyBingeButton
import au.com.velsarex.widgets.core.StmTextView
import au.com.velsarex.utils.extensions.viewLifecycleAwareProperty
import dock.navigation.SettingsClickListener
import javax.inject.Inject

class HelpAndSupportFragment : BaseFragment(R.layout.fragment_help_and_support) {

    /**
     * Set by injection in onCreate; reading viewModel before then fails because this lateinit
     * field is still unset.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProviderFactory<HelpAndSupportViewModel>

    /**
     * Built on first access through the injected factory and registered once with the base
     * fragment; later reads return the same instance.
     */
    val viewModel: HelpAndSupportViewModel by lazy {
        val viewModel = ViewModelProvider(this, viewModelFactory).get(HelpAndSupportViewModel::class.java)
        registerViewModel(viewModel)
        viewModel
    }

    /**
     * Assigned in onCreateView and read in onViewCreated, so the view must be bound before any
     * listener setup.
     */
    private var binding: BingeButtonsBinding by viewLifecycleAwareProperty()

    override fun onCreate(bundle: Bundle?) {
        // Injection comes before super.onCreate, so viewModelFactory is ready before the
        // fragment's lifecycle goes on.
        App.app.component.injectHelpAndSupportFragment(this)
        super.onCreate(bundle)
    }

    // Binds the layout's views, failing on the first required view that is missing.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // If the base class inflates no view, null is returned and binding is never assigned.
        val view = super.onCreateView(inflater, container, savedInstanceState) ?: return null
        // missingId is moved to each view's id just before that view is looked up, so the
        // exception names the first view not found; with the top bar present but
        // delete_account_button absent, the message names delete_account_button.
        var missingId = R.id.FSTextView2
        if ((ViewUtils.findChildView<View>(R.id.FSTextView2, view) as StmTextView?) != null) {
            missingId = R.id.app_top_bar
            val topBar = ViewUtils.findChildView<View>(R.id.app_top_bar, view) as AppTopBar?
            if (topBar != null) {
                missingId = R.id.delete_account_button
                val deleteAccountButton = ViewUtils.findChildView<View>(R.id.delete_account_button, view) as MyBingeButton?
                if (deleteAccountButton != null) {
                    // guideline3 is looked up but neither kept nor checked, so binding succeeds
                    // whether or not it is present.
                    ViewUtils.findChildView<View>(R.id.guideline3, view) as Guideline?
                    missingId = R.id.help_centre_button
                    val helpCentreButton = ViewUtils.findChildView<View>(R.id.help_centre_button, view) as MyBingeButton?
                    if (helpCentreButton != null) {
                        missingId = R.id.help_description
                        if ((ViewUtils.findChildView<View>(R.id.help_description, view) as StmTextView?) != null) {
                            // The root must be a ConstraintLayout; any other root type throws
                            // ClassCastException here.
                            view as ConstraintLayout
                            // Only the top bar and the two buttons are kept: the delete-account
                            // button first and the help-centre button second. The two text views
                            // are checked only for presence.
                            binding = BingeButtonsBinding(topBar, deleteAccountButton, helpCentreButton)
                            return view
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Leaves the title and back button as the only visible top bar controls; the menu, search
        // and cast controls are hidden.
        binding.topBar.apply {
            titleText = context.getString(R.string.help_support_item_title)

            backButtonVisibility    = true

            hamburgerVisibility     = false

            searchVisibility        = false

            castVisibility          = false
        }
        // The second (help centre) button goes to SettingsClickListener index 1, and the first
        // (delete account) button goes to ActionClickListener index 0, which opens the
        // delete-account link.
        binding.secondBingeButton.setOnClickListener(SettingsClickListener(this, 1))
        binding.firstBingeButton.setOnClickListener(ActionClickListener(this, 0))

        // This first use of viewModel creates it. The help-and-support mapping from config is
        // tracked, and ScreenEvent.DEFAULT is used when any step of the chain is null.
        App.app.aresAdobeAnalyticsManager.trackScreen(
                viewModel.configStorage.getAnalyticsMapping()
                        ?.screenTracking?.myBinge?.helpAndSupport
                        ?.toScreenTracking()
                        ?: ScreenEvent.DEFAULT
        )
    }
}
