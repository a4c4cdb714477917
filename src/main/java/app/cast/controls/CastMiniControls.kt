/*
 * Holds the views of the mini cast control, with its identity tied to the root CastMiniView.
 */
package app.cast.controls

import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import au.com.velsarex.player.cast.widget.CastMiniView
import au.com.velsarex.player.cast.widget.CustomTimeBar
import au.com.velsarex.player.cast.widget.PersistentControlTitle
import au.com.velsarex.widgets.core.StmTextView

/**
 * Only liveButton and playbackSpeedBtn may be null. The overridden equals and hashCode ignore
 * every field except root, while copy and componentN still come from the data class.
 */
data class CastMiniControls(
    override val root: CastMiniView,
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
    override fun equals(other: Any?): Boolean = root == (other as? CastMiniControls)?.root

    /**
     * Hashes root alone, so equal instances, which share a root, always hash alike.
     */
    override fun hashCode(): Int = root.hashCode()
}
