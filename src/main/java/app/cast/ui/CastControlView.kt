/*
 * Shows playback controls for a remote cast session, and swaps them for custom action buttons when
 * the bound model supplies any. The init block inflates the layout and collects its child views
 * into binding. bind records hasActions and calls showActionControls or showDefaultControls; each
 * rewrites the bottom layout's constraints through a cloned ConstraintSet and sets showingActions.
 * Swipe-left on the bottom layout reopens the actions, and swipe-right goes through handleAction
 * back to the default controls. castManager must be assigned before any action is tapped or
 * swiped, and refresh sets the title from the current cast session.
 */
package app.cast.ui

import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.fragment.app.FragmentActivity
import androidx.mediarouter.app.MediaRouteButton
import au.com.velsarex.ares.R
import au.com.velsarex.player.cast.widget.CastBackButton
import au.com.velsarex.player.cast.widget.CustomTimeBar
import au.com.velsarex.player.cast.widget.PersistentControlTitle
import au.com.velsarex.widgets.core.StmTextView
import app.cast2.CastManager
import cast.models.CastActionButtonModel
import cast.models.CastCustomActionsModel
import databinding.CastControlBinding
import app.ui.gesture.SwipeTouchListener
import app.media.getCastSession
import app.media.getRemoteMediaClient
import views.ViewFinder as ViewLookup
import androidx.core.view.children

/**
 * The overlay UI with the playback transport controls for media playing on a remote device.
 * Additionally this view shows optional custom action buttons and a title naming the device
 * the user is casting to.
 */
class CastControlView(
    context: FragmentActivity
) : FrameLayout(context), CastMiniViewContract {
    /**
     * Holds every required child view of the inflated layout, and the other methods reach those
     * views through it.
     */
    val binding: CastControlBinding

    /**
     * Set by bind when the model has a primary or secondary action. It decides whether swipe-left
     * may reopen the actions, and whether the bottom layout's gesture listener survives a return
     * to the default controls.
     */
    private var hasActions: Boolean = false
    /**
     * True while the action buttons are laid out; handleAction ignores dismiss gestures unless it
     * is set.
     */
    private var showingActions: Boolean = false

    init {
        // attachToRoot is false, so the inflated root is added explicitly on the next line.
        val root = LayoutInflater.from(context).inflate(R.layout.cast_expanded_view, this, false)
        addView(root)

        // Every child view is required; a missing one fails with its resource name
        fun requireView(id: Int): View =
            ViewLookup.findChildViewById(id, root)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + root.resources.getResourceName(id)
                )

        val castControlBottomLayout = requireView(R.id.cast_control_bottom_layout) as ConstraintLayout
        // The divider is only checked for presence and is not kept in the binding.
        requireView(R.id.cast_control_divider)
        val castControlDuration = requireView(R.id.cast_control_duration) as StmTextView
        val castControlFfBtn = requireView(R.id.cast_control_ff_btn) as ImageButton
        val castControlLiveBtn = requireView(R.id.cast_control_live_btn) as ImageButton
        val castControlPlayPauseBtn = requireView(R.id.cast_control_play_pause_btn) as ImageButton
        val castControlPlaySpeedBtn = requireView(R.id.cast_control_play_speed_btn) as ImageButton
        val castControlPlaybackPosition =
            requireView(R.id.cast_control_playback_position) as StmTextView
        val castControlPositionSeparator =
            requireView(R.id.cast_control_position_separator) as StmTextView
        val castControlProgressBar = requireView(R.id.cast_control_progress_bar) as ProgressBar
        val castControlRwBtn = requireView(R.id.cast_control_rw_btn) as ImageButton
        val castControlTimeBar = requireView(R.id.cast_control_time_bar) as CustomTimeBar
        val castControlTimeContainer = requireView(R.id.cast_control_time_container) as LinearLayout
        val castControlTitle = requireView(R.id.cast_control_title) as PersistentControlTitle
        val mainActionButton = requireView(R.id.main_action_button) as Button
        val mediaRouteButton = requireView(R.id.media_route_button) as MediaRouteButton
        val playerBackBtn = requireView(R.id.player_back_btn) as CastBackButton
        val secondaryButton = requireView(R.id.secondary_button) as Button

        binding = CastControlBinding(
            castControlBottomLayout,
            castControlDuration,
            castControlFfBtn,
            castControlLiveBtn,
            castControlPlayPauseBtn,
            castControlPlaySpeedBtn,
            castControlPlaybackPosition,
            castControlPositionSeparator,
            castControlProgressBar,
            castControlRwBtn,
            castControlTimeBar,
            castControlTimeContainer,
            castControlTitle,
            mainActionButton,
            mediaRouteButton,
            playerBackBtn,
            secondaryButton
        )
        // No custom gestures are wanted yet; setupActions installs them later.
        binding.mainActionButton.setOnTouchListener(null)
        binding.secondaryButton.setOnTouchListener(null)

        // hasActions still holds its default false during construction, so this branch runs on
        // every construction and clears the bottom layout's listener.
        if (!hasActions) {
            castControlBottomLayout.setOnTouchListener(null)
        }
    }

    /**
     * Called from a swipe-right on any action surface. Outside action mode it does nothing. In
     * action mode it sends the dismiss action when one was given, and returns to the default
     * controls even when it was null.
     */
    private fun handleAction(view: CastControlView, action: CastActionButtonModel?) {
        // send the action, then restore the default controls
        if (view.showingActions) {
            action?.let { view.castManager.sendAction(it) }
            view.showDefaultControls()
        }
    }

    /**
     * Must be assigned before any tap or swipe sends an action; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var castManager: CastManager

    // MARK: - Actions handling
    private fun setupActions(customActions: CastCustomActionsModel?) {
        // Any of the three actions may be null, including when customActions itself is null.
        val primaryAction = customActions?.primaryAction
        val secondaryAction = customActions?.secondaryAction
        val dismissAction = customActions?.dismissAction

        var touchEnabled = binding.castControlTimeBar
        // Seeking is disabled while the action buttons cover the controls; showDefaultControls
        // turns it back on.
        touchEnabled.touchEnabled = false

        var mainActionButton = binding.mainActionButton
        mainActionButton.apply {
            // The button is hidden first, so a missing primary action leaves no button from an
            // earlier bind showing.
            visibility = View.GONE
            if (primaryAction != null) {
                text = primaryAction.buttonTitle
                visibility = View.VISIBLE
                // A tap sends the primary action and stays in action mode, while a swipe-right
                // dismisses.
                setOnTouchListener(object : SwipeTouchListener(context) {
                    override fun onTap() {
                        castManager.sendAction(primaryAction)
                    }

                    override fun onSwipeRight() {
                        handleAction(this@CastControlView, dismissAction)
                    }
                })
            }
        }

        var secondaryButton = binding.secondaryButton
        secondaryButton.apply {
            // Follows the same pattern as the main button: hidden unless a secondary action
            // exists.
            visibility = View.GONE
            if (secondaryAction != null) {
                text = secondaryAction.buttonTitle
                visibility = View.VISIBLE
                setOnTouchListener(object : SwipeTouchListener(context) {
                    override fun onTap() {
                        castManager.sendAction(secondaryAction)
                    }

                    override fun onSwipeRight() {
                        handleAction(this@CastControlView, dismissAction)
                    }
                })
            }
        }

        // Gestures
        var bottomLayout = binding.castControlBottomLayout
        // Replaced on every call, so swipe-left reopens the latest customActions. Swipe-left is
        // ignored when the bound model had no primary or secondary action.
        bottomLayout.setOnTouchListener(object : SwipeTouchListener(bottomLayout.context) {
            override fun onSwipeLeft() {
                if (hasActions) {
                    showActionControls(customActions)
                }
            }

            override fun onSwipeRight() {
                handleAction(this@CastControlView, dismissAction)
            }
        })
    }

    override fun refresh() {
        // Stays null when there is no cast session or no device, which rules out the casting-to
        // title below.
        var castDeviceName: String? = null
        context.getCastSession()?.castDevice?.let {
            castDeviceName = it.friendlyName
        }
        // An active media session gives the playing-on text. Otherwise reachedEnd (player state
        // and idle reason both 1) gives the completed text, then a non-empty device name gives
        // casting-to, and anything else leaves the title blank. For example, no session and no
        // media status make reachedEnd false and the name null, so the title becomes empty.
        binding.castControlTitle.text = when {
            (context.getRemoteMediaClient()?.hasMediaSession() == true) -> context.getString(
                R.string.playing_on, castDeviceName
            )
            else -> {
                val playerStatus = context.getRemoteMediaClient()?.mediaStatus
                val reachedEnd =
                    playerStatus?.playerState == 1 && playerStatus.idleReason == 1
                when {
                    reachedEnd -> context.getString(R.string.playback_completed)
                    !castDeviceName.isNullOrEmpty() -> context.getString(
                        R.string.casting_to, castDeviceName
                    )
                    else -> ""
                }
            }
        }
    }

    /**
     * Only a primary or secondary action counts; a null model, or one with just a dismiss action,
     * gets the default controls. For example, a null primary and a set secondary make hasActions
     * true and open the action buttons.
     */
    override fun bind(customActions: CastCustomActionsModel?) {
        hasActions =
            customActions?.primaryAction != null || customActions?.secondaryAction != null
        when {
            hasActions -> showActionControls(customActions)
            else -> showDefaultControls()
        }
    }

    private fun showDefaultControls() {
        // Drops the tap and swipe handlers of both action buttons. The bottom layout keeps its
        // swipe listener when actions exist, so swipe-left can bring them back.
        binding.mainActionButton.setOnTouchListener(null)
        binding.secondaryButton.setOnTouchListener(null)
        if (!hasActions) {
            binding.castControlBottomLayout.setOnTouchListener(null)
        }

        val castControlTimeBar = binding.castControlTimeBar
        // Re-enables the seeking that setupActions turned off.
        castControlTimeBar.touchEnabled = true

        val castControlRwBtn = binding.castControlRwBtn
        castControlRwBtn.visibility = View.VISIBLE

        val castControlPlayPauseBtn = binding.castControlPlayPauseBtn
        castControlPlayPauseBtn.visibility = View.VISIBLE

        val castControlFfBtn = binding.castControlFfBtn
        castControlFfBtn.visibility = View.VISIBLE

        // Starts from the current constraints and rebuilds a left-to-right row. Rewind sits at the
        // parent start, then play/pause, fast-forward, speed and live each start at the previous
        // button's end.
        var mConstraintSet = ConstraintSet()
        mConstraintSet.clone(binding.castControlBottomLayout)
        mConstraintSet.connect(
            R.id.cast_control_rw_btn,
            START,
            PARENT_ID,
            START
        )
        mConstraintSet.connect(
            R.id.cast_control_play_pause_btn,
            START,
            R.id.cast_control_rw_btn,
            END
        )
        mConstraintSet.connect(
            R.id.cast_control_ff_btn,
            START,
            R.id.cast_control_play_pause_btn,
            END
        )
        mConstraintSet.connect(
            R.id.cast_control_play_speed_btn,
            START,
            R.id.cast_control_ff_btn,
            END
        )
        mConstraintSet.connect(
            R.id.cast_control_live_btn,
            START,
            R.id.cast_control_play_speed_btn,
            END
        )
        // The end anchors set by showActionControls are removed; kept, they would still tie each
        // button's end to the parent's start alongside the new start links.
        mConstraintSet.clear(R.id.cast_control_rw_btn, END)
        mConstraintSet.clear(R.id.cast_control_play_pause_btn, END)
        mConstraintSet.clear(R.id.cast_control_ff_btn, END)
        mConstraintSet.clear(R.id.cast_control_play_speed_btn, END)
        mConstraintSet.clear(R.id.cast_control_live_btn, END)
        mConstraintSet.clear(R.id.cast_control_time_container, START)
        // The time row and time bar go back to their wide placement, inset by the no-button margin
        // instead of following the action button.
        mConstraintSet.connect(
            R.id.cast_control_time_container,
            START,
            R.id.cast_control_progress_bar,
            START,
            context.resources.getDimension(R.dimen.custom_action_button_margin_no_button)
                .toInt()
        )
        mConstraintSet.connect(
            R.id.cast_control_time_bar,
            START,
            PARENT_ID,
            START
        )
        mConstraintSet.connect(
            R.id.cast_control_time_bar,
            END,
            PARENT_ID,
            END,
            context.resources.getDimension(R.dimen.custom_action_button_margin_no_button)
                .toInt()
        )
        // Anchoring the action button's start to the parent's end and clearing its end places it
        // past the right edge.
        mConstraintSet.connect(R.id.main_action_button, START, PARENT_ID, END)
        mConstraintSet.clear(R.id.main_action_button, END)

        // Undoes the 0.2 dimming applied in action mode.
        binding.castControlTimeContainer.children.forEach {
            it.alpha = 1.0f
        }

        val castControlBottomLayout = binding.castControlBottomLayout
        // A one-shot listener: it removes itself on the next layout of the bottom layout and then
        // restores the time bar's opacity, so the change comes with the new constraints.
        castControlBottomLayout.addOnLayoutChangeListener(object :
            View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                v.removeOnLayoutChangeListener(this)
                binding.castControlTimeBar.alpha = 1.0f
            }
        })

        mConstraintSet.applyTo(binding.castControlBottomLayout)

        TransitionManager.beginDelayedTransition(binding.castControlBottomLayout)

        // Cleared last, so handleAction ignores swipe-right until the actions are shown again.
        showingActions = false
    }

    private fun showActionControls(providedActions: CastCustomActionsModel?) {
        // Sets the button texts, visibility and gesture listeners before the constraints move the
        // buttons into view.
        setupActions(providedActions)

        val castControlBottomLayout = binding.castControlBottomLayout
        val mConstraintSet = ConstraintSet()
        mConstraintSet.clone(castControlBottomLayout)

        // Move the media control buttons out of view by anchoring their end to the parent's start.
        mConstraintSet.connect(
            R.id.cast_control_rw_btn,
            END,
            PARENT_ID,
            START
        )
        mConstraintSet.connect(
            R.id.cast_control_play_pause_btn,
            END,
            PARENT_ID,
            START
        )
        mConstraintSet.connect(
            R.id.cast_control_ff_btn,
            END,
            PARENT_ID,
            START
        )
        mConstraintSet.connect(
            R.id.cast_control_play_speed_btn,
            END,
            PARENT_ID,
            START
        )
        mConstraintSet.connect(
            R.id.cast_control_live_btn,
            END,
            PARENT_ID,
            START
        )

        // Without clearing, the start links from the default row would still pull the buttons
        // against the new end-to-parent-start links.
        mConstraintSet.clear(R.id.cast_control_rw_btn, START)
        mConstraintSet.clear(R.id.cast_control_play_pause_btn, START)
        mConstraintSet.clear(R.id.cast_control_ff_btn, START)
        mConstraintSet.clear(R.id.cast_control_play_speed_btn, START)
        mConstraintSet.clear(R.id.cast_control_live_btn, START)

        // The action button spans the whole width between the parent's edges.
        mConstraintSet.connect(
            R.id.main_action_button,
            START,
            PARENT_ID,
            START
        )
        mConstraintSet.connect(
            R.id.main_action_button,
            END,
            PARENT_ID,
            END
        )

        // The time bar and the time row both start at the action button's start plus the
        // action-button margin.
        mConstraintSet.clear(R.id.cast_control_time_bar, START)
        mConstraintSet.connect(
            R.id.cast_control_time_bar,
            START,
            R.id.main_action_button,
            START,
            context.resources.getDimension(R.dimen.custom_action_button_margin)
                .toInt()
        )

        mConstraintSet.clear(R.id.cast_control_time_container, START)
        mConstraintSet.connect(
            R.id.cast_control_time_container,
            START,
            R.id.main_action_button,
            START,
            context.resources.getDimension(R.dimen.custom_action_button_margin)
                .toInt()
        )

        // Dims the time row to 0.2; showDefaultControls sets it back to 1.0.
        binding.castControlTimeContainer.children.forEach {
            it.alpha = 0.2f
        }

        val castControlBottomLayout2 = binding.castControlBottomLayout
        // Uses the same one-shot pattern as the default controls, dimming the time bar after the
        // next layout.
        castControlBottomLayout2.addOnLayoutChangeListener(object :
            View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                v.removeOnLayoutChangeListener(this)
                binding.castControlTimeBar.alpha = 0.2f
            }
        })

        mConstraintSet.applyTo(binding.castControlBottomLayout)

        TransitionManager.beginDelayedTransition(binding.castControlBottomLayout)

        // Enables handleAction, so a swipe-right on any action surface now dismisses.
        showingActions = true
    }
}
