package au.com.velsarex.ares.main

import android.content.Intent
import android.view.View
import app.deeplink.DeepLinkParser
import app.flash.DeepLinkBase
import app.flash.DeepLinkBlank
import app.flash.DeepLinkContent
import app.flash.DeepLinkEditor
import app.flash.DeepLinkNotice
import app.flash.DeepLinkSearch
import app.flash.DeepLinkStub
import app.flash.DeepLinkUnit
import app.flash.DeepLinkWarning
import au.com.velsarex.deeplink.DeepLinkActivity
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import analytics.StringResources
import analytics.ViewModelProviderFactory
import app.auth.AuthRepository
import app.auth2.AuthInterceptor
import app.cast2.CastManager
import app.cast.controls.CastMiniControls
import au.com.velsarex.player.cast.widget.CastMiniView
import au.com.velsarex.player.cast.widget.CustomTimeBar
import au.com.velsarex.player.cast.widget.PersistentControlTitle
import au.com.velsarex.widgets.core.StmTextView
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import app.listener.ActionHandler
import app.listener.CallbackRunnable
import app.listener.TaskHandler
import app.main.MultiActionHandler
import app.rating.DialogButtonStyle
import home.HomeObserver
import app.rating.RateNegativeDialogListener
import app.rating.RateNeutralDialogListener
import app.rating.RatePositiveDialogListener
import app.rating.RateUsController
import app.viewmodel.ProfileSetupViewModel
import app.viewmodel.RateUsViewModel
import au.com.velsarex.ares.App
import au.com.velsarex.ares.R
import au.com.velsarex.ares.databinding.ActivityMainBinding
import base.BackPressHandler
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import javax.inject.Inject
import navigator.AppNavigator
import app.network.NetworkStatus
import tracking.AnalyticsManager

/**
 * The app's one activity: injected by the component, it hosts the splash and every screen the
 * navigator opens in its main container, ends the session when the auth interceptor reports a
 * refused token, and shows the rate-us prompt.
 */
class MainActivity : AppCompatActivity() {

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var authInterceptor: AuthInterceptor

    @Inject
    lateinit var authProvider: AuthRepository

    @Inject
    lateinit var navigator: AppNavigator

    @Inject
    lateinit var castManager: CastManager

    @Inject
    lateinit var configViewModelFactory: ViewModelProviderFactory<ProfileSetupViewModel>

    @Inject
    lateinit var rateUsViewModelFactory: ViewModelProviderFactory<RateUsViewModel>

    @Inject
    lateinit var networkSettings: NetworkStatus

    lateinit var binding: ActivityMainBinding

    val configViewModel: ProfileSetupViewModel by lazy {
        ViewModelProvider(this, configViewModelFactory).get(ProfileSetupViewModel::class.java)
    }

    val rateUsViewModel: RateUsViewModel by lazy {
        ViewModelProvider(this, rateUsViewModelFactory).get(RateUsViewModel::class.java)
    }

    /** The follow-up rate-us dialog left pending by the last answer, if any. */
    var rateUsState: DialogButtonStyle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        (application as App).component.injectMainActivity(this)
        navigator.activity = this
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The cast mini controller: the cast manager drives it while a session with a device runs.
        castManager.miniControlsState.controls = castMiniControls(binding.root.requireViewById<CastMiniView>(R.id.cast_mini_view))
        castManager.initController(castManager.miniControlsState)

        // Errors come from OkHttp's threads; the session is ended on the main thread.
        authInterceptor.errorHandler = { error -> runOnUiThread(CallbackRunnable(0, error, this)) }

        // The rate-us prompt shows when the watch sessions meet the metadata's thresholds.
        rateUsViewModel.shouldDisplayRatingPrompt.observe(this, HomeObserver(this, 1))
        rateUsViewModel.booleanEvent.observe(this, ActionHandler(this, 0))
        rateUsViewModel.textEvent.observe(this, MultiActionHandler(this, 3))
        // TaskHandler takes any task's result; this one's is the push token.
        @Suppress("UNCHECKED_CAST")
        FirebaseMessaging.getInstance().token.addOnCompleteListener(TaskHandler(this, 0) as OnCompleteListener<String>)

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val current = supportFragmentManager.findFragmentById(R.id.main_container)
                if ((current as? BackPressHandler)?.onBackPressed() == true) return
                if (supportFragmentManager.backStackEntryCount > 0) {
                    supportFragmentManager.popBackStack()
                } else {
                    finish()
                }
            }
        })

        if (savedInstanceState == null) {
            navigator.navigateToStart()
        }
        // The remote strings config is fetched, saved and applied once a start (ProfileSetupViewModel).
        configViewModel
    }

    /**
     * A deep link handed back once a profile is chosen (ProfileFragment's COMPLETED step), or a
     * tapped notification's link ("uri"), opens its dock tab, or the dock on Home with a linked
     * title's details, the search page, the account hub or the settings over it; the others open
     * the dock on Home.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        @Suppress("DEPRECATION")
        val link = intent.getParcelableExtra<DeepLinkBase>(DeepLinkActivity.KEY_DEEP_LINK) ?: DeepLinkParser.parseIntent(intent)
        navigator.showDock(when (link) {
            is DeepLinkStub -> R.id.action_movies
            is DeepLinkWarning -> R.id.action_shows
            is DeepLinkUnit -> R.id.action_kidsSection
            is DeepLinkBlank -> R.id.action_watchlist
            else -> View.NO_ID
        })
        when (link) {
            is DeepLinkContent -> link.content?.contentData?.contentClickThrough?.let { navigator.showDeeplinkContent(it) }
            is DeepLinkSearch -> navigator.openSearch("deeplink", link.query)
            is DeepLinkNotice -> navigator.openMenu()
            is DeepLinkEditor -> navigator.openSettings()
        }
    }

    /** The mini controller's views as the cast manager's mini controls; its action buttons send through it. */
    private fun castMiniControls(view: CastMiniView): CastMiniControls {
        view.castManager = castManager
        return CastMiniControls(
            view, view.requireViewById<ImageButton>(R.id.cast_control_live_btn), view.requireViewById<CustomTimeBar>(R.id.cast_control_time_bar),
            view.requireViewById<StmTextView>(R.id.cast_control_position_separator), view.requireViewById<LinearLayout>(R.id.cast_control_time_container),
            view.requireViewById<ImageButton>(R.id.cast_control_ff_btn), view.requireViewById<ImageButton>(R.id.cast_control_rw_btn),
            view.requireViewById<ImageButton>(R.id.cast_control_play_pause_btn), view.requireViewById<ImageButton>(R.id.cast_control_play_speed_btn),
            view.requireViewById<StmTextView>(R.id.cast_control_playback_position), view.requireViewById<StmTextView>(R.id.cast_control_duration),
            view.requireViewById<PersistentControlTitle>(R.id.cast_control_title), view.requireViewById<ProgressBar>(R.id.cast_control_progress_bar)
        )
    }

    /** Opens the deep link this activity was started with. */
    fun handleDeeplinkIntent() {
        navigator.showDeeplink(intent)
    }

    /** Empties the back stack of the main container. */
    fun clearBackStack() {
        supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    /**
     * Shows the rate-us dialog of the given step: the first question, or the follow-up of a
     * positive or negative answer. Each answer goes to [DialogResultHandler].
     */
    fun showRateUsPrompt(style: DialogButtonStyle) {
        val controller = RateUsController(this, DialogResultHandler(this))
        when (style) {
            DialogButtonStyle.SECONDARY_POSITIVE -> controller.showPositiveFlow()
            DialogButtonStyle.SECONDARY_NEGATIVE -> controller.showNegativeFlow()
            DialogButtonStyle.PRIMARY -> {
                val dialog = AlertDialog.Builder(this, R.style.RateUsDialogPromptStyle)
                    .setPositiveButton(
                        StringResources.getString(R.string.rate_us_primary_pos_btn),
                        RatePositiveDialogListener(controller.positiveAction)
                    )
                    .setNegativeButton(
                        StringResources.getString(R.string.rate_us_primary_neg_btn),
                        RateNegativeDialogListener(controller.negativeAction)
                    )
                    .setNeutralButton(
                        StringResources.getString(R.string.rate_us_primary_neu_btn),
                        RateNeutralDialogListener(controller.neutralAction)
                    )
                    .setCancelable(false)
                    .create()
                dialog.show()
                RateUsController.setDialogWidth(dialog, true)
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.ares))
                controller.alertDialog = dialog
            }
        }
    }
}
