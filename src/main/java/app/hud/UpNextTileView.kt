/*
 * Builds a tile by inflating a layout into itself and binding the children it needs. The
 * constructor checks each required child in a fixed order. If any is absent, it throws, naming the
 * first one missing. The description view is optional and may be null in the binding.
 */
package app.hud

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import au.com.velsarex.ares.R
import views.ViewFinder
import au.com.velsarex.ares.databinding.ItemCustomUpNextTileItemBinding
import au.com.velsarex.ares.player.BingeVideoPlayerActivity
import au.com.velsarex.common.widgets.core.FSTextView

class UpNextTileView(
    context: BingeVideoPlayerActivity
) : ConstraintLayout(
    context,
    null,
    0
) {
    /**
     * Assigned exactly once in init. It holds the looked-up children so callers can fill them in.
     */
    val binding: ItemCustomUpNextTileItemBinding

    init {
        // Inflated with attachToRoot false and then added by hand, so the inflated layout sits as
        // a single child of this ConstraintLayout.
        val view = LayoutInflater.from(context).inflate(R.layout.item_custom_up_next_tile_item, this, false)
        addView(view)
        binding = run {
            // Tracks the id of the view being looked up, for the error message.
            var missingId = R.id.item_up_next_editorial_text
            val editorialText = ViewFinder.findChildViewById(R.id.item_up_next_editorial_text, view) as FSTextView?
            if (editorialText != null) {
                missingId = R.id.item_up_next_editorial_view
                if ((ViewFinder.findChildViewById(R.id.item_up_next_editorial_view, view) as LinearLayout?) != null) {
                    missingId = R.id.item_up_next_quality_badge
                    val qualityBadge = ViewFinder.findChildViewById(R.id.item_up_next_quality_badge, view) as ImageView?
                    if (qualityBadge != null) {
                        // The description is looked up without updating missingId or checking for
                        // null. A missing description still yields a binding, with a null field.
                        val description = ViewFinder.findChildViewById(R.id.item_up_next_tile_description, view) as FSTextView?
                        missingId = R.id.item_up_next_tile_title
                        val title = ViewFinder.findChildViewById(R.id.item_up_next_tile_title, view) as FSTextView?
                        if (title != null) {
                            missingId = R.id.item_up_next_video_tile
                            val videoTile = ViewFinder.findChildViewById(R.id.item_up_next_video_tile, view) as ImageView?
                            if (videoTile != null) {
                                ViewFinder.findChildViewById<android.view.View>(R.id.up_next_video_image_focus_indicator, view)
                                view as ConstraintLayout
                                return@run ItemCustomUpNextTileItemBinding(editorialText, qualityBadge, description, title, videoTile)
                            }
                        }
                    }
                }
            }
            // Every failed check falls through to here. missingId holds the id checked last, which
            // is the one whose lookup returned null.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
    }
}
