/*
 * Puts the owning activity into picture-in-picture and drives a single play or pause action on the
 * PiP window. enterPipMode finds the current playback fragment, checks the autoplay mode, and
 * registers itself as that fragment's listener. It then dismisses dialogs, enters PiP and installs
 * the first action. Taps on an action come back as broadcasts to controlReceiver, which forwards
 * them to the stored player. showPauseAction and onPause swap the action by rebuilding the shared
 * params.
 */
package app.pip

import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Icon
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.locale.UiThreadUtil
import app.playback2.PipControlListener
import app.playback2.PlaybackFragment
import au.com.velsarex.ares.R

/**
 * Handles everything related to Picture-In-Picture.
 */
class PipController(val activity: PipActivity) : PipControlListener {

    /**
     * The action string links the PendingIntents built in setMediaAction to controlReceiver. The
     * control types are also used as request codes, which keeps the play and pause PendingIntents
     * separate.
     */
    companion object {
        const val ACTION_MEDIA_CONTROL = "media_control"
        const val EXTRA_CONTROL_TYPE = "control_type"
        const val CONTROL_TYPE_PLAY = 1
        const val CONTROL_TYPE_PAUSE = 2
    }

    private val paramsBuilder: PictureInPictureParams.Builder = PictureInPictureParams.Builder()
    /**
     * Set on every enterPipMode call, even when PiP is then refused. It is read by the receiver
     * and by PipActivity.
     */
    var player: PlaybackFragment? = null

    val controlReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // A missing extra reads as 0, which matches neither control type, so the broadcast is
            // ignored.
            if (intent?.action != ACTION_MEDIA_CONTROL) return
            when (intent.getIntExtra(EXTRA_CONTROL_TYPE, 0)) {
                CONTROL_TYPE_PLAY -> {
                    player?.resumePlayback()
                }
                CONTROL_TYPE_PAUSE -> {
                    player?.pausePlayback()
                }
            }
        }
    }

    override fun showPauseAction() {
        setMediaAction(
            R.drawable.ic_pause_24dp,
            activity.getString(R.string.pause),
            CONTROL_TYPE_PAUSE,
            CONTROL_TYPE_PAUSE
        )
    }

    fun enterPipMode(pipMode: AutoplayMode) {
        // The last PlayerFragment among the activity's fragments supplies the playback fragment.
        // The result is null when there is no such fragment.
        val player = activity.supportFragmentManager.fragments
            .filterIsInstance(PlayerFragment::class.java)
            .lastOrNull()?.playbackFragment
        this.player = player

        // Example: with PLAYING and paused content, canEnterPip is false and the method returns
        // before changing anything on the player.
        val canEnterPip = when (pipMode) {
            AutoplayMode.ALWAYS -> player != null
            AutoplayMode.PLAYING -> player?.isContentPlaying == true
            AutoplayMode.NEVER -> false
        }

        if (!canEnterPip) return
        // Registering this controller lets the playback fragment call showPauseAction and onPause
        // to swap the PiP action.
        player?.pipControlListener = this
        player?.hideOverlays()
        paramsBuilder.setAspectRatio(player?.getAspectRatio())

        // Open dialogs are closed before entering PiP. Dismissing with state loss allowed avoids
        // an exception if the activity's state was already saved.
        val list: MutableList<Fragment> = activity.supportFragmentManager.fragments
        val dialogFragments =
            list.filterIsInstance(DialogFragment::class.java)
        dialogFragments.forEach { df: DialogFragment? ->
            df!!.dismissAllowingStateLoss()
        }

        activity.enterPictureInPictureMode(paramsBuilder.build())

        // Starts with one action that matches the current state: pause while content plays, play
        // otherwise.
        if (player?.isContentPlaying == true) {
            showPauseAction()
        } else {
            setMediaAction(
                R.drawable.ic_play_arrow_24dp,
                activity.getString(R.string.play),
                CONTROL_TYPE_PLAY,
                CONTROL_TYPE_PLAY
            )
        }
    }

    private fun setMediaAction(iconId: Int, title: String, controlType: Int, requestCode: Int) {
        // Broadcast sent back to the controller when the action is tapped
        val intent = PendingIntent.getBroadcast(
            activity,
            requestCode,
            Intent(ACTION_MEDIA_CONTROL).putExtra(EXTRA_CONTROL_TYPE, controlType),
            PendingIntent.FLAG_IMMUTABLE
        )

        val icon = Icon.createWithResource(activity, iconId)
        // Replaces the whole action list, so the window shows one action at a time.
        paramsBuilder.setActions(
            arrayListOf(
                RemoteAction(
                    icon,
                    title,
                    title,
                    intent
                )
            )
        )

        // Push the updated params after a short delay
        UiThreadUtil.runDelayed(200) {
            // The builder is read when the delayed block runs, so every pending push sends
            // whatever action was set last.
            activity.setPictureInPictureParams(paramsBuilder.build())
        }
    }

    /**
     * Switches the PiP action to play. showPauseAction does the reverse.
     */
    override fun onPause() {
        setMediaAction(
            R.drawable.ic_play_arrow_24dp,
            activity.getString(R.string.play),
            CONTROL_TYPE_PLAY,
            CONTROL_TYPE_PLAY
        )
    }
}
