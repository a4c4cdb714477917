/*
 * Holds the views of the full cast control screen, including an optional media route button, with
 * equality keyed by its root CastControlView.
 */
package app.cast.controls

import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.mediarouter.app.MediaRouteButton
import au.com.velsarex.player.cast.widget.CustomTimeBar
import au.com.velsarex.player.cast.widget.PersistentControlTitle
import au.com.velsarex.widgets.core.StmTextView
import app.cast.ui.CastControlView

/**
 * A plain class whose equals and hashCode are overridden so instances compare by root. A
 * CastMiniControls is never equal to one, since the safe cast yields null and root is non-null.
 */
class FullCastControls(
    val mediaRouteButton: MediaRouteButton?,
    override val root: CastControlView,
    val liveButton: ImageButton?,
    val timeBar: CustomTimeBar,
    val timeSeparator: StmTextView,
    val timeContainer: LinearLayout,
    val ffImageView: ImageButton,
    val rwImageView: ImageButton,
    val playPauseToggle: ImageButton,
    val playbackSpeedBtn: ImageButton?,
    val positionTextView: StmTextView,
    val durationTextView: StmTextView,
    val assetTitleTextView: PersistentControlTitle,
    val loadingProgressBar: ProgressBar
) : CastControls {

    // Two control sets are equal when they share the same root view.
    override fun equals(other: Any?): Boolean = root == (other as? FullCastControls)?.root

    /**
     * Matches equals, which compares root only.
     */
    override fun hashCode(): Int = root.hashCode()
}
