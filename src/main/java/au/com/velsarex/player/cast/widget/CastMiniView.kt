/*
 * Shows a small cast control bar that inflates the cast_mini_view layout into itself and reads the
 * current cast session and remote media client from the context. refresh() picks one of three
 * states: full controls while a media session is active, only the top title row while connected
 * without media, and hidden once there is no live session. bind() chooses between the default
 * transport buttons and custom action buttons, and the two show methods reposition the bottom
 * ConstraintLayout's children with ConstraintSets and animate the change. Swipe gestures move
 * between these modes, and actionsVisible records which mode the bottom row is in.
 */
package au.com.velsarex.player.cast.widget

import android.annotation.SuppressLint
import android.content.Context
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isGone
import androidx.core.view.isVisible
import au.com.velsarex.ares.R
import au.com.velsarex.widgets.core.StmTextView
import app.cast2.CastManager
import app.cast.ui.CastMiniViewContract
import app.cast.ui.EventIgnoringFunction
import app.content.model2.ContentReference
import databinding.CastMiniViewBinding
import app.ui.gesture.SwipeTouchListener
import app.settings.PlayerClickListener
import app.media.getCastSession
import app.media.getRemoteMediaClient
import cast.models.CastActionButtonModel
import cast.models.CastCustomActionsModel
import app.view.ViewUtils.Companion.childrenSequence

/**
 * Requires castManager to be assigned before the user can tap an action button or swipe to
 * dismiss, because both paths read it.
 */
class CastMiniView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : FrameLayout(context, attributeSet, 0), CastMiniViewContract {

    companion object {
        const val NO_FLAGS = 0

        /**
         * Acts only while action controls are showing: it sends the dismiss action if there is
         * one, then always switches back to default controls. For example, a right swipe with a
         * null dismissAction sends nothing but still restores the transport buttons.
         */
        private fun dispatchAction(
            castMiniView: CastMiniView,
            action: CastActionButtonModel?
        ) {
            // The bottom layout keeps its swipe listener after returning to default controls when
            // hasActions is true, so without this guard a right swipe in default mode would send
            // the dismiss action again.
            if (!castMiniView.actionsVisible) {
                return
            }
            action?.let { castMiniView.castManager.sendAction(it) }
            castMiniView.showDefaultControls()
        }
    }

    /**
     * Read only when refresh() expands collapsed controls, so a change takes effect at the next
     * expansion.
     */
    var showPlaybackSpeed = false

    /**
     * Set to true at the end of showActionControls and to false at the end of showDefaultControls;
     * dispatchAction checks it.
     */
    private var actionsVisible = false

    /**
     * Recomputed on every bind() call and read by bindListeners and by the bottom layout's
     * left-swipe handler.
     */
    private var hasActions = false

    lateinit var castManager: CastManager

    /**
     * The layout is inflated without attaching it and then added as a child by hand; bindViews
     * then looks up every required child. This initializer runs before the init block, so
     * bindListeners can use binding.
     */
    private val binding: CastMiniViewBinding =
        LayoutInflater.from(context).inflate(R.layout.cast_mini_view, this, false).apply {
            addView(this)
        }.bindViews()

    var onCastStateChanged: (ContentReference) -> Unit =
        EventIgnoringFunction

    /**
     * Flag will indicate whether to collape/show the rootview of [CastMiniView]
     * depending on CastSession
     */
    var controlsCollapsed = true
        /**
         * Only refresh() writes this flag: it becomes false on expansion and true in both
         * non-media branches.
         */
        private set

    /**
     * hasActions is still false here, so the bottom layout starts with no touch listener.
     */
    init {
        bindListeners()
    }

    /**
     * Safe-call chains mean a missing session or client leads to the collapsed or hidden branches
     * rather than throwing.
     */
    override fun refresh() {
        val castSession = context.getCastSession()
        val deviceName = castSession?.castDevice?.friendlyName
        val remoteMediaClient = context.getRemoteMediaClient()

        if (remoteMediaClient?.hasMediaSession() == true) {
            val playingOn = context.getString(R.string.playing_on, deviceName)

            // Expands only on the change from collapsed, so repeated refreshes during one media
            // session do not re-show children that bind() or the show methods have hidden since.
            if (controlsCollapsed) {
                controlsCollapsed = false

                binding.playSpeedButton.isVisible = showPlaybackSpeed

                with(binding.title) {
                    isVisible = true

                    // A title that is already set is kept; the "playing on" device text fills in
                    // only a blank title.
                    if (text.isBlank()) {
                        text = playingOn
                    }
                }

                binding.rootLayout.apply {
                    isVisible = true

                    // Children listed in this array keep their current visibility when the other
                    // root children are made visible.
                    val adapterClasses = arrayOf(
                        binding.playSpeedButton,
                        binding.liveButton,
                        binding.progressBar
                    )

                    childrenSequence().filter { it !in adapterClasses }.forEach { it.isVisible = true }
                }
            }
        } else {
            // A session that is disconnecting counts the same as no session.
            val currentSession = context.getCastSession()
            val hasCastSession =
                currentSession != null && !(currentSession.isDisconnected() || currentSession.isDisconnecting())

            if (hasCastSession) {
                controlsCollapsed = true

                with(binding.title) {
                    // The title is handed the device name, which may be null when the session has
                    // no device.
                    showAssetTitle(deviceName)
                }

                with(binding.rootLayout) {
                    isVisible = true

                    // Hides every root child except the top layout, leaving only the title row
                    // visible.
                    childrenSequence()
                        .filter { it != binding.topLayout }
                        .forEach { it.isGone = true }
                }
            } else {
                // Resetting the flag ensures the next media session expands the controls again.
                controlsCollapsed = true
                binding.rootLayout.isGone = true
            }
        }
    }

    /**
     * Example: primaryAction null and secondaryAction set gives hasActions true and the action
     * layout; a null model makes both checks null, which leads to the default controls.
     */
    override fun bind(actionButtons: CastCustomActionsModel?) {
        hasActions = actionButtons?.primaryAction != null || actionButtons?.secondaryAction != null

        if (hasActions) {
            showActionControls(actionButtons)
        } else {
            showDefaultControls()
        }
    }

    /**
     * Clears the action buttons' swipe listeners and sets the top row's click listener. The bottom
     * listener is cleared only when there are no actions, so its left swipe can still bring the
     * actions back after a dismiss.
     */
    private fun bindListeners() {
        with(binding) {
            mainActionButton.setOnTouchListener(null)
            secondaryButton.setOnTouchListener(null)
            topLayout.setOnClickListener(PlayerClickListener(this@CastMiniView, 1))

            if (!hasActions) {
                bottomLayout.setOnTouchListener(null)
            }
        }
    }

    /**
     * Each button is hidden first and shown again only if its action exists, so a model without a
     * secondary action leaves that button gone. Touch on the time bar is disabled so gestures
     * there do not seek.
     */
    private fun setupActions(actionButtons: CastCustomActionsModel?) {
        val dismissAction = actionButtons?.dismissAction
        val primaryAction = actionButtons?.primaryAction
        val secondaryAction = actionButtons?.secondaryAction

        binding.timeBar.touchEnabled = false

        with(binding.mainActionButton) {
            isGone = true
            if (primaryAction != null) {
                text = primaryAction.buttonTitle
                isVisible = true
                // A tap sends the primary action without changing the layout; a right swipe goes
                // through dismissAction handling.
                @SuppressLint("ClickableViewAccessibility")
                setOnTouchListener(object : SwipeTouchListener(context) {
                    override fun onTap() {
                        castManager.sendAction(primaryAction)
                    }

                    override fun onSwipeRight() = dispatchAction(this@CastMiniView, dismissAction)

                })
            }
        }

        with(binding.secondaryButton) {
            isGone = true
            if (secondaryAction != null) {
                text = secondaryAction.buttonTitle
                isVisible = true
                // Same gesture handling as the main button, but a tap sends the secondary action.
                @SuppressLint("ClickableViewAccessibility")
                setOnTouchListener(object : SwipeTouchListener(context){
                    override fun onTap() {
                        castManager.sendAction(secondaryAction)
                    }

                    override fun onSwipeRight() = dispatchAction(this@CastMiniView, dismissAction)
                })
            }
        }

        // The listener captures this actionButtons model, so a left swipe later re-applies the
        // same actions as long as hasActions is still true.
        with(binding.bottomLayout) {
            @SuppressLint("ClickableViewAccessibility")
            setOnTouchListener(object : SwipeTouchListener(context) {
                override fun onSwipeLeft() {
                    if (hasActions) {
                        showActionControls(actionButtons)
                    }
                }

                override fun onSwipeRight() = dispatchAction(this@CastMiniView, dismissAction)
            })
        }
    }

    /**
     * Calls bindListeners first to drop the action buttons' listeners. It then chains the
     * transport buttons from the parent's start edge and clears their end constraints, undoing
     * showActionControls, which pins their end edges to the parent's start.
     */
    private fun showDefaultControls() {
        bindListeners()
        // Enable touch of the timebar
        binding.timeBar.touchEnabled = true
        binding.rewindButton.isVisible = true
        binding.playPauseButton.isVisible = true
        binding.fastForwardButton.isVisible = true

        // Cloning copies the bottom layout's current constraints, so only the constraints changed
        // below differ when it is applied.
        ConstraintSet().apply {
            clone(binding.bottomLayout)

            // Connect to parent
            connect(
                R.id.cast_control_rw_btn,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START
            )

            // Connect to previous index
            connect(
                R.id.cast_control_play_pause_btn,
                ConstraintSet.START,
                R.id.cast_control_rw_btn,
                ConstraintSet.END
            )

            connect(
                R.id.cast_control_ff_btn,
                ConstraintSet.START,
                R.id.cast_control_play_pause_btn,
                ConstraintSet.END
            )

            connect(
                R.id.cast_control_play_speed_btn,
                ConstraintSet.START,
                R.id.cast_control_ff_btn,
                ConstraintSet.END
            )

            connect(
                R.id.cast_control_live_btn,
                ConstraintSet.START,
                R.id.cast_control_play_speed_btn,
                ConstraintSet.END
            )

            // Remove constraints from END
            clear(R.id.cast_control_rw_btn, ConstraintSet.END)
            clear(R.id.cast_control_play_pause_btn, ConstraintSet.END)
            clear(R.id.cast_control_ff_btn, ConstraintSet.END)
            clear(R.id.cast_control_play_speed_btn, ConstraintSet.END)
            clear(R.id.cast_control_live_btn, ConstraintSet.END)

            // Clear the time container
            clear(R.id.cast_control_time_container, ConstraintSet.START)
            // The time container is aligned to the progress bar's start, using the no-button
            // margin.
            connect(
                R.id.cast_control_time_container,
                ConstraintSet.START,
                R.id.cast_control_progress_bar,
                ConstraintSet.START,
                context.resources.getDimension(R.dimen.custom_action_button_margin_no_button).toInt()
            )
            connect(
                R.id.cast_control_time_bar,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START
            )
            connect(
                R.id.cast_control_time_bar,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END,
                context.resources.getDimension(R.dimen.custom_action_button_margin_no_button).toInt()
            )

            // Hide Main action
            connect(
                R.id.main_action_button,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END
            )
            // With only its start edge at the parent's end, the main action button sits just past
            // the right edge.
            clear(R.id.main_action_button, ConstraintSet.END)

            // Fix the alpha of the time container
            with(binding.timeContainer) {
                // Restores the 0.2 alpha that showActionControls sets on the time labels.
                childrenSequence().forEach { it.alpha = 1F }
            }

            // The time bar's alpha will update after a layout pass of the bottom view
            with(binding.timeBar) {
                // The listener removes itself on its first layout change, so the alpha is set
                // once, after the next layout pass of the bottom layout. Each call adds a fresh
                // listener.
                binding.bottomLayout.addOnLayoutChangeListener(object :
                    View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        view.removeOnLayoutChangeListener(this)
                        this@with.alpha = 1F
                    }
                })
            }

            // The constraint changes reach the views only here; the transition on the bottom
            // layout starts after this.
            applyTo(binding.bottomLayout)
        }

        TransitionManager.beginDelayedTransition(binding.bottomLayout)
        // Leaving action mode makes later dismiss gestures do nothing until actions are shown
        // again.
        actionsVisible = false
    }

    /**
     * setupActions runs first so the buttons have text, visibility and listeners before the layout
     * changes. Each transport button then has its end edge tied to the parent's start and its
     * start edge cleared, placing it left of the visible area.
     */
    private fun showActionControls(actionButtons: CastCustomActionsModel?) {
        setupActions(actionButtons)

        ConstraintSet().apply {
            clone(binding.bottomLayout)

            connect(
                R.id.cast_control_rw_btn,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START
            )
            connect(
                R.id.cast_control_play_pause_btn,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START
            )
            connect(
                R.id.cast_control_ff_btn,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START
            )
            connect(
                R.id.cast_control_play_speed_btn,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START
            )
            connect(
                R.id.cast_control_live_btn,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START
            )
            clear(R.id.cast_control_rw_btn, ConstraintSet.START)
            clear(R.id.cast_control_play_pause_btn, ConstraintSet.START)
            clear(R.id.cast_control_ff_btn, ConstraintSet.START)
            clear(R.id.cast_control_play_speed_btn, ConstraintSet.START)
            clear(R.id.cast_control_live_btn, ConstraintSet.START)

            // Pinned to both parent edges, the main action button spans the width of the bottom
            // layout.
            connect(
                R.id.main_action_button,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START
            )
            connect(
                R.id.main_action_button,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END
            )


            connect(
                R.id.cast_control_time_bar,
                ConstraintSet.START,
                R.id.main_action_button,
                ConstraintSet.START,
                context.resources.getDimension(R.dimen.custom_action_button_margin).toInt()
            )
            clear(R.id.cast_control_time_bar, ConstraintSet.START)

            // The time container follows the main action button's start edge, using the action
            // margin.
            clear(R.id.cast_control_time_container, ConstraintSet.START)
            connect(
                R.id.cast_control_time_container,
                ConstraintSet.START,
                R.id.main_action_button,
                ConstraintSet.START,
                context.resources.getDimension(R.dimen.custom_action_button_margin).toInt()
            )

            // Dim the time container and the time bar while the actions are shown
            with(binding.timeContainer) {
                // The time labels are dimmed to 0.2 while actions are shown; showDefaultControls
                // sets them back to 1.
                childrenSequence().forEach { it.alpha = .2F }
            }
            with(binding.timeBar) {
                // Like the default path, this one-shot listener dims the time bar after the next
                // layout pass.
                binding.bottomLayout.addOnLayoutChangeListener(object :
                    View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        view.removeOnLayoutChangeListener(this)
                        this@with.alpha = .2F
                    }
                })
            }

            applyTo(binding.bottomLayout)
            TransitionManager.beginDelayedTransition(binding.bottomLayout)
            // Turning on action mode lets right swipes reach the dismiss path.
            actionsVisible = true
        }
    }

    // Looks up a required child of the inflated layout, failing with its resource name when absent
    private fun <T : View> View.requireView(id: Int): T =
        findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))

    /**
     * Arguments are positional and must stay in the order of the CastMiniViewBinding constructor.
     * Casting the inflated root to LinearLayout means a layout with any other root type throws a
     * ClassCastException during construction.
     */
    private fun View.bindViews(): CastMiniViewBinding {
        // The bottom layout is looked up first because it is also the binding's first argument.
        val bottomLayout = requireView<ConstraintLayout>(R.id.cast_control_bottom_layout)
        // The divider is required by the layout but not kept in the binding
        requireView<View>(R.id.cast_control_divider)
        return CastMiniViewBinding(
            bottomLayout,
            requireView<StmTextView>(R.id.cast_control_duration),
            requireView<ImageButton>(R.id.cast_control_ff_btn),
            requireView<ImageButton>(R.id.cast_control_live_btn),
            requireView<ImageButton>(R.id.cast_control_play_pause_btn),
            requireView<ImageButton>(R.id.cast_control_play_speed_btn),
            requireView<StmTextView>(R.id.cast_control_playback_position),
            requireView<StmTextView>(R.id.cast_control_position_separator),
            requireView<ProgressBar>(R.id.cast_control_progress_bar),
            this as LinearLayout,
            requireView<ImageButton>(R.id.cast_control_rw_btn),
            requireView<CustomTimeBar>(R.id.cast_control_time_bar),
            requireView<LinearLayout>(R.id.cast_control_time_container),
            requireView<PersistentControlTitle>(R.id.cast_control_title),
            requireView<LinearLayout>(R.id.cast_control_top_layout),
            requireView<Button>(R.id.main_action_button),
            requireView<Button>(R.id.secondary_button)
        )
    }
}
