/*
 * Drives a cast playback control panel from the remote media client: the constructor binds the
 * CastControlSet views to rewind, forward, play-pause, title and artwork handling, and registers
 * itself as the time bar's scrub listener. A ProgressUpdateListener and a
 * ControlVisibilityListener hold this object and read its views, sizes and formatter, and a seek
 * callback writes its scrub state. scrubState gates the flow: progress updates redraw the time
 * views only while it is idle. Scrubbing sets it to scrubbing, and a sent seek keeps the redraws
 * off until the callback sets it idle again. dispose undoes what the constructor registered.
 */
package app.cast2

import android.app.Activity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import app.cast.controls.CastControlSet
import app.cast.ui.CastMiniViewContract
import app.media.getCastSession
import app.settings.SettingsClickListener
import au.com.velsarex.ares.R
import com.google.android.exoplayer2.ui.TimeBar
import com.google.android.exoplayer2.util.Util
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.media.ImageHints
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController
import java.util.Formatter
import java.util.Locale
import java.util.concurrent.TimeUnit

class CastControlsController(
    val activity: Activity,
    val controlSet: CastControlSet,
    val listener: TransferListener
) : UIMediaController(activity), TimeBar.OnScrubListener {

    /**
     * Last progress in milliseconds, written by the progress listener on every update, even while
     * scrubbing.
     */
    var position: Long = 0L

    // 1: idle, 2: scrubbing, 3: waiting for the seek result
    var scrubState: Int = 1

    companion object {
        const val DEFAULT_MODE = 0
        /**
         * Boundary for choosing the wider time text, for durations of one hour and longer.
         */
        val HOUR_MS = TimeUnit.HOURS.toMillis(1L)
    }

    /**
     * These sizes are read only when first used, which is the layout check in the progress
     * listener or a mini-control width update.
     */
    val spacingSize by lazy { activity.resources.getDimensionPixelSize(R.dimen.spacing_m) }
    val buttonSize by lazy { activity.resources.getDimensionPixelSize(R.dimen.cast_control_btn_size) }
    val progressBarSize by lazy { activity.resources.getDimensionPixelSize(R.dimen.cast_persistent_control_progress_bar_size) }
    val timeSeparatorWidth by lazy { activity.resources.getDimensionPixelSize(R.dimen.cast_persistent_control_time_separator_width) }
    val timeTextWidthLong by lazy { activity.resources.getDimensionPixelSize(R.dimen.cast_persistent_control_time_text_width_long) }
    val timeTextWidthShort by lazy { activity.resources.getDimensionPixelSize(R.dimen.cast_persistent_control_time_text_width_short) }

    /**
     * Example: a duration of exactly 3,600,000 ms already gets the long width, and 3,599,999 ms
     * gets the short one.
     */
    fun getTimeTextWidth(duration: Long): Int = if (duration >= HOUR_MS) timeTextWidthLong else timeTextWidthShort

    /**
     * Both the scrub preview and the progress listener format times into this shared buffer
     * through the formatter below.
     */
    val formatBuilder: StringBuilder by lazy(StringBuilderFactory)
    val formatter: Formatter by lazy { Formatter(formatBuilder, Locale.getDefault()) }

    val progressListener: ProgressUpdateListener = ProgressUpdateListener(this)
    val visibilityListener: ControlVisibilityListener = ControlVisibilityListener(this)

    init {
        // Visibility 8 is GONE, so the separate pause button never shows and the play-pause toggle
        // takes its role.
        controlSet.pauseBtn?.visibility = 8
        // 1.7777778 is 16 divided by 9.
        controlSet.contentFrame?.setAspectRatio(1.7777778f)

        // The 15,000 ms skip matches the thresholds the progress listener uses to enable or
        // disable these buttons.
        bindViewToRewind(controlSet.rwImageView, 15000L)
        bindViewToForward(controlSet.ffImageView, 15000L)

        controlSet.liveButton?.setOnClickListener(SettingsClickListener(this, 3))

        val timeBar = controlSet.timeBar
        // Removing before adding keeps this controller from being registered twice on the same
        // time bar.
        timeBar.removeListener(this)
        timeBar.addListener(this)

        controlSet.playerControlView?.addVisibilityListener(visibilityListener)

        controlSet.assetTitleTextView?.let {
            bindTextViewToMetadataOfCurrentItem(it, MediaMetadata.KEY_TITLE)
        }

        controlSet.artworkImageView?.let {
            bindImageViewToImageOfCurrentItem(it, ImageHints(0, it.width, it.height), 0)
        }

        val playDrawable = AppCompatResources.getDrawable(activity, controlSet.playDrawableRes)
        val pauseDrawable = AppCompatResources.getDrawable(activity, controlSet.pauseDrawableRes)
        // The toggle is bound only when both drawables resolve, and the pause drawable also serves
        // as the stop image.
        if (playDrawable != null && pauseDrawable != null) {
            bindImageViewToPlayPauseToggle(controlSet.playPauseToggle, playDrawable, pauseDrawable, pauseDrawable, controlSet.loadingProgressBar, false)
        }

        controlSet.mediaRouteButton?.let {
            it.setRemoteIndicatorDrawable(ContextCompat.getDrawable(it.context, R.drawable.ic_mediaroute_custom_btn))
            CastButtonFactory.setUpMediaRouteButton(it.context, it)
        }

        updateLoadingIndicator()

        val castSession = activity.getCastSession()
        if (castSession != null) {
            controlSet.playerView?.let {
                // A show timeout of 0 keeps the controller from hiding by itself during a cast
                // session, and touches no longer hide it.
                if (it.controllerShowTimeoutMs != 0) {
                    it.controllerShowTimeoutMs = 0
                    it.controllerHideOnTouch = false
                    if (controlSet.playerControlView?.isVisible != true) {
                        it.showController()
                    }
                }
            }
        }

        refreshProgressView()
        val remoteMediaClient = getRemoteMediaClient()
        if (remoteMediaClient != null) {
            // Removing first avoids a duplicate listener, and the 1,000 ms interval sets how often
            // the time views are redrawn.
            remoteMediaClient.removeProgressListener(progressListener)
            remoteMediaClient.addProgressListener(progressListener, 1000L)
        }
    }

    private fun updateLoadingIndicator() {
        val loadingProgressBar = controlSet.loadingProgressBar
        val session = activity.getCastSession()
        // The spinner shows while the session is still connecting, or else while the client
        // reports buffering.
        val isVisible = if (session != null && session.isConnecting) {
            true
        } else {
            getRemoteMediaClient()?.isBuffering == true
        }
        loadingProgressBar.visibility = if (isVisible) 0 else 8
    }

    fun refreshProgressView() {
        val castViewRoot = controlSet.castViewRoot
        if (castViewRoot is CastMiniViewContract) {
            castViewRoot.refresh()
        }
    }

    /**
     * Unregisters the progress, visibility and scrub listeners added in the constructor before the
     * base class releases its bindings.
     */
    override fun dispose() {
        refreshProgressView()
        val remoteMediaClient = getRemoteMediaClient()
        if (remoteMediaClient != null) {
            remoteMediaClient.removeProgressListener(progressListener)
        }
        controlSet.playerControlView?.removeVisibilityListener(visibilityListener)
        controlSet.timeBar.removeListener(this)
        super.dispose()
    }

    override fun onScrubStart(timeBar: TimeBar, position: Long) {
        scrubState = 2
    }

    override fun onScrubMove(timeBar: TimeBar, position: Long) {
        // Previews the dragged time in the position text while remote progress updates are held
        // back.
        controlSet.positionTextView.text = Util.getStringForTime(formatBuilder, formatter, position)
    }

    override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
        if (!canceled) {
            // Holds progress redraws off until SeekResultCallback2 resets the state, so a late
            // update cannot snap the bar back.
            scrubState = 3
            timeBar.setPosition(position)

            // Live positions are relative to the start of the seekable range
            val seekPosition = if (isLive()) {
                // Example: with a seekable range starting at 600,000 ms, a bar position of 30,000
                // seeks to 630,000.
                val start = getRemoteMediaClient()?.approximateLiveSeekableRangeStart ?: 0L
                position + start
            } else {
                position
            }

            getRemoteMediaClient()?.seek(MediaSeekOptions.Builder().setPosition(seekPosition).build())?.setResultCallback(
                SeekResultCallback2(this)
            )
        } else {
            scrubState = 1
        }
    }

    override fun onSendingRemoteMediaRequest() {
        super.onSendingRemoteMediaRequest()
        // Shows the spinner at once, and the next status update recomputes it and can hide it
        // again.
        controlSet.loadingProgressBar.visibility = 0
    }

    override fun onStatusUpdated() {
        super.onStatusUpdated()
        updateLoadingIndicator()
        refreshProgressView()
    }

    fun isLive(): Boolean = getRemoteMediaClient()?.isLiveStream == true
}
