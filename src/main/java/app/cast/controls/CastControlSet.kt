/*
 * Bundles the views a cast control surface needs into one value. Optional views default to null,
 * and the control source and the play and pause icons have defaults.
 */
package app.cast.controls

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.mediarouter.app.MediaRouteButton
import au.com.velsarex.ares.R
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.ui.TimeBar

/**
 * Data class equality and hashCode cover every field. Views compare by identity, since View does
 * not override equals, so two sets are equal only when built from the same view instances with the
 * same settings.
 */
data class CastControlSet(
    val liveButton: View? = null,
    val timeBar: TimeBar,
    val timeSeparator: View,
    val pauseBtn: View? = null,
    val ffImageView: ImageView,
    val rwImageView: ImageView,
    val positionTextView: TextView,
    val durationTextView: TextView,
    val playPauseToggle: ImageView,
    val playbackSpeedBtn: ImageView? = null,
    val timeContainer: View? = null,
    val playerView: PlayerView? = null,
    val loadingProgressBar: ProgressBar,
    val artworkImageView: ImageView? = null,
    val assetTitleTextView: TextView? = null,
    val castControlSource: CastControlSource = CastControlSource.MINI_CONTROL,
    val contentFrame: AspectRatioFrameLayout? = null,
    val playerControlView: PlayerControlView? = null,
    val castViewRoot: FrameLayout? = null,
    @DrawableRes val playDrawableRes: Int = R.drawable.ic_cast_persistent_control_play,
    @DrawableRes val pauseDrawableRes: Int = R.drawable.ic_cast_persistent_control_pause,
    val mediaRouteButton: MediaRouteButton? = null,
)
