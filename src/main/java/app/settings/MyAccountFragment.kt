/*
 * Shows the my-account screen, with a top bar and three buttons that open the change-password,
 * manage-account and personal-details links. Dependencies are injected in onCreate, views are
 * bound in onCreateView, and listeners and screen tracking are attached in onViewCreated; binding
 * and viewModel are only usable in that order. Each button's link comes from a different click
 * listener class, each used at index 0.
 */
package app.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.ViewModelProvider
import analytics.ViewModelProviderFactory
import analytics.toScreenTracking
import app.base.BaseFragment
import app.binding.BingeActionsBinding
import events.ScreenEvent
import views.ViewFinder as ViewUtils
import au.com.velsarex.ares.App
import au.com.velsarex.ares.R
import au.com.velsarex.common.widgets.AppTopBar
import au.com.velsarex.common.widgets.MyBingeButton
import au.com.velsarex.widgets.core.StmTextView
import au.com.velsarex.utils.extensions.viewLifecycleAwareProperty
import javax.inject.Inject

class MyAccountFragment : BaseFragment(R.layout.fragment_my_account) {

    /**
     * Set by injection in onCreate; the lazy viewModel cannot be created until this lateinit field
     * is assigned.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProviderFactory<MyAccountViewModel>

    /**
     * Built once on first access through the injected factory and registered with the base
     * fragment; only this fragment can read it.
     */
    private val viewModel: MyAccountViewModel by lazy {
        val viewModel = ViewModelProvider(this, viewModelFactory).get(MyAccountViewModel::class.java)
        registerViewModel(viewModel)
        viewModel
    }

    /**
     * Assigned in onCreateView and read in onViewCreated, so binding must succeed before listeners
     * are attached.
     */
    private var binding: BingeActionsBinding by viewLifecycleAwareProperty()

    override fun onCreate(bundle: Bundle?) {
        // Injection comes before super.onCreate, so viewModelFactory is ready before the
        // fragment's lifecycle goes on.
        App.app.component.injectMyAccountFragment(this)
        super.onCreate(bundle)
    }

    // Binds the layout's views, failing on the first required view that is missing.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // When the base class inflates no view, null is returned and binding stays unassigned.
        val view = super.onCreateView(inflater, container, savedInstanceState) ?: return null
        // missingId always holds the id being looked up next, so the exception names the first
        // view not found; if only personal_details_button is absent, the message names
        // personal_details_button.
        var missingId = R.id.FSTextView2
        if ((ViewUtils.findChildView<View>(R.id.FSTextView2, view) as StmTextView?) != null) {
            missingId = R.id.app_top_bar
            val topBar = ViewUtils.findChildView<View>(R.id.app_top_bar, view) as AppTopBar?
            if (topBar != null) {
                missingId = R.id.change_password_button
                val changePasswordButton = ViewUtils.findChildView<View>(R.id.change_password_button, view) as MyBingeButton?
                if (changePasswordButton != null) {
                    // guideline2 is looked up but neither kept nor checked, so its absence does
                    // not stop binding.
                    ViewUtils.findChildView<View>(R.id.guideline2, view) as Guideline?
                    missingId = R.id.manage_account_button
                    val manageAccountButton = ViewUtils.findChildView<View>(R.id.manage_account_button, view) as MyBingeButton?
                    if (manageAccountButton != null) {
                        missingId = R.id.manage_account_text
                        // manage_account_text must exist but is not kept in the binding.
                        if ((ViewUtils.findChildView<View>(R.id.manage_account_text, view) as TextView?) != null) {
                            missingId = R.id.personal_details_button
                            val personalDetailsButton = ViewUtils.findChildView<View>(R.id.personal_details_button, view) as MyBingeButton?
                            if (personalDetailsButton != null) {
                                // The root must be a ConstraintLayout; any other root type throws
                                // ClassCastException.
                                view as ConstraintLayout
                                // The button order sets each button's role: change password first,
                                // manage account second, personal details third. These match the
                                // links their listeners open below.
                                binding = BingeActionsBinding(topBar, changePasswordButton, manageAccountButton, personalDetailsButton)
                                return view
                            }
                        }
                    }
                }
            }
        }
        // Reached when any required lookup returns null, and reports that view's resource name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the title and back button stay visible on the top bar; the menu, search and cast
        // controls are hidden.
        binding.topBar.apply {
            titleText = context.getString(R.string.my_account_item_title)

            backButtonVisibility    = true

            hamburgerVisibility     = false

            searchVisibility        = false

            castVisibility          = false
        }
        // Each button gets a different listener class at index 0: third to personal details, first
        // to change password, second to manage account.
        binding.thirdBingeButton.setOnClickListener(StillWatchingClickListener(this, 0))
        binding.firstBingeButton.setOnClickListener(InAppMessageClickListener(this, 0))
        binding.secondBingeButton.setOnClickListener(MyAccountClickListener(this, 0))

        // Creates the view model on first use here, and falls back to ScreenEvent.DEFAULT when any
        // part of the my-account mapping is null.
        App.app.aresAdobeAnalyticsManager.trackScreen(
                viewModel.configStorage.getAnalyticsMapping()
                        ?.screenTracking?.myBinge?.myAccount
                        ?.toScreenTracking()
                        ?: ScreenEvent.DEFAULT
        )
    }
}
