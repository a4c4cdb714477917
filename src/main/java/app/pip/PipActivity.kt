/*
 * Runs picture-in-picture for a player screen: leaving the app hands off to a PipController, and
 * the activity also keeps the system bars, back handling and the finish path in step with PiP.
 * onStart and onStop keep isStopped current. onPictureInPictureModeChanged reads isStopped to
 * decide whether to remove the task, and it sets isOutOfPip, which the next finish() reads and
 * clears. Subclasses supply the autoplay mode and are told through notifyFinish which finish path
 * ran.
 */
package app.pip

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Build
import android.view.Window
import android.view.WindowInsetsController
import androidx.fragment.app.FragmentActivity
import app.ui.effects.InteractionHandler
import app.ui.effects.InteractionHost
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat as g1_2
import timber.log.Timber
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import player.ui.BackPressListener

@Instrumented
abstract class PipActivity : FragmentActivity(), InteractionHost, TraceFieldInterface {
    private var interactionListener: InteractionHandler? = null
    private var isStopped: Boolean = false
    /**
     * Starts as the shared default, whose handleBackPress returns true, so onBackPressed skips the
     * framework behaviour until a listener returning false is set.
     */
    private var backPressListener: BackPressListener = DefaultBackPressListener.instance
    /**
     * True from leaving picture-in-picture until the next finish(), which reads it and resets it.
     */
    private var isOutOfPip: Boolean = false

    class DefaultBackPressListener : BackPressListener {
        companion object {
            val instance = DefaultBackPressListener()
        }

        override fun handleBackPress(): Boolean {
            return true
        }
    }

    /**
     * Built on first use and only on API 26 and above. Below that it is null, so every PiP call in
     * this class does nothing.
     */
    private val pipController: PipController? by lazy {
        if (Build.VERSION.SDK_INT >= 26) PipController(this)
        else null
    }

    override fun setBackPressListener(backPressListener: BackPressListener) {
        this.backPressListener = backPressListener
    }

    override fun setInteractionListener(interactionListener: InteractionHandler) {
        this.interactionListener = interactionListener
    }

    override fun clearInteractionListener() {
        this.interactionListener = null
    }

    private fun updateSystemBars(newConfig: Configuration) {
        val decorView = window.decorView
        // Below API 30 the controller is built from the window of the first Activity found by
        // unwrapping the decor view's ContextWrapper chain. If no Activity or window is found it
        // stays null, and the bar calls below do nothing.
        val windowInsetsController: g1_2? = if (Build.VERSION.SDK_INT < 30) {
            // Look up the window of the activity hosting the decor view
            var context: Context? = decorView.context
            var controller: g1_2? = null
            while (context is ContextWrapper) {
                if (context is Activity) {
                    val activityWindow: Window? = context.window
                    if (activityWindow != null) {
                        if (Build.VERSION.SDK_INT < 30) {
                            controller = g1_2(activityWindow, decorView)
                        } else {
                            val insetsController: WindowInsetsController? = activityWindow.insetsController
                            if (insetsController != null) {
                                controller = g1_2.toWindowInsetsControllerCompat(insetsController)
                            }
                        }
                    }
                    break
                }
                context = context.baseContext
            }
            controller
        } else {
            ViewCompat.getWindowInsetsController(decorView)
        }
        // Bars hidden in landscape can be brought back for a moment with a swipe. The same type
        // mask 7 is hidden in landscape and shown in any other orientation, and this is applied
        // again on each configuration change and each focus gain.
        windowInsetsController?.systemBarsBehavior = g1_2.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Immersive mode
            windowInsetsController?.hide(7)
        } else {
            windowInsetsController?.show(7)
        }
    }

    override fun onStart() {
        // isStopped is set before super runs, so it is already current when
        // onPictureInPictureModeChanged checks it.
        ApplicationStateMonitor.getInstance().activityStarted()
        isStopped = false
        super.onStart()
    }

    override fun onStop() {
        ApplicationStateMonitor.getInstance().activityStopped()
        isStopped = true
        super.onStop()
    }


    override fun onUserInteraction() {
        super.onUserInteraction()
        interactionListener?.onInteraction()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateSystemBars(newConfig)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus)
            // Runs only when focus is gained, using the current resources configuration because no
            // new one is passed in.
            updateSystemBars(this.resources.configuration)
    }

    override fun _nr_setTrace(trace: Trace) {}

    override fun onBackPressed() {
        if (!backPressListener.handleBackPress()) super.onBackPressed()
    }

    abstract fun getPipMode(): AutoplayMode

    override fun onUserLeaveHint() {
        // When the user leaves (for example by pressing Home), this asks the controller to enter
        // PiP. Whether it happens depends on the subclass's mode.
        pipController?.enterPipMode(pipMode = getPipMode())
    }

    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)

        // Set when leaving picture-in-picture, so finish() removes the task instead.
        isOutOfPip = isInPictureInPictureMode.not()

        // The media-control receiver is registered only while in PiP, so play and pause taps reach
        // the controller only then. Unregistering a receiver that is not registered throws
        // IllegalArgumentException, which is logged and not rethrown.
        pipController?.run {
            try {
                if (isInPictureInPictureMode) {
                    activity.registerReceiver(controlReceiver, IntentFilter(PipController.ACTION_MEDIA_CONTROL))
                } else {
                    activity.unregisterReceiver(controlReceiver)
                    player?.showControlsIfAttached()
                }
            } catch (e: IllegalArgumentException) {
                Timber.w("Failed to register/unregister receiver: $e")
            }
        }

        // The task is removed here only when PiP ends while the activity is stopped. If PiP ends
        // while the activity is started, the activity stays, and isOutOfPip decides how a later
        // finish() behaves.
        if (isStopped && isInPictureInPictureMode.not()) {
            finishAndRemoveTask()
        }
    }


    override fun onRestart() {
        super.onRestart()
        // After a restart outside PiP, the controls of the player captured by the last
        // enterPipMode call are shown again. That player may be null, and then nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !isInPictureInPictureMode) {
            pipController?.player?.showControlsIfAttached()
        }
    }

    override fun finish() {
        // After PiP the whole task is removed instead of only finishing the activity. The flag is
        // cleared first, so a second finish() takes the normal path.
        if (isOutOfPip) {
            isOutOfPip = false
            finishAndRemoveTask()
            notifyFinish(removingTask = true)
        } else {
            super.finish()
            notifyFinish(removingTask = false)
        }
    }

    abstract fun notifyFinish(removingTask: Boolean)
}
