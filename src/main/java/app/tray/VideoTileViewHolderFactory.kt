/*
 * Creates the carousel video tile holder. It inflates one tile layout, looks up six required
 * children in a fixed order and wraps them in a binding for ContentItemViewHolder. Implementers
 * provide bind, while createViewHolder defaults to DefaultFactory. Every request yields the same
 * tile layout, whatever viewType it carries.
 */
package app.tray

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.content.model2.VideoContentModel
import au.com.velsarex.ares.R
import au.com.velsarex.player.common.multi.ContentItemNumberView
import au.com.velsarex.player.common.playback.view.VideoProgressView
import databinding.ItemTrayCarouselVideoTileBinding
import views.ViewFinder

interface VideoTileViewHolderFactory {
    fun bind(uiModel: VideoContentUIModel)

    fun createViewHolder(
        viewType: Int,
        parent: ViewGroup,
        onClickEvent: (VideoContentModel) -> Unit
    ): ContentItemViewHolder = DefaultFactory.createViewHolder(this, parent, onClickEvent)

    object DefaultFactory {
        // Inflates the video tile layout and binds its child views, failing on the first missing one.
        fun createViewHolder(
            self: VideoTileViewHolderFactory,
            parent: ViewGroup,
            onClickEvent: (VideoContentModel) -> Unit
        ): ContentItemViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_tray_carousel_video_tile, parent, false)
            // The cast requires the inflated root to be a ConstraintLayout and throws
            // ClassCastException otherwise. The same layout is passed twice to the binding.
            val layout = view as ConstraintLayout
            // missingId is moved to each id just before that id is looked up, so a failed lookup
            // names the first absent view. For example, a missing progress view leaves it at
            // related_resume_progress.
            var missingId = R.id.multi_index
            val multiIndex = ViewFinder.findChild(R.id.multi_index, view) as ContentItemNumberView?
            if (multiIndex != null) {
                missingId = R.id.related_indicator
                // The related indicator is only checked for presence and is not kept in the
                // binding.
                if (ViewFinder.findChild<View>(R.id.related_indicator, view) != null) {
                    missingId = R.id.related_resume_progress
                    val progress = ViewFinder.findChild(R.id.related_resume_progress, view) as VideoProgressView?
                    if (progress != null) {
                        missingId = R.id.text_view_episode_title
                        val title = ViewFinder.findChild(R.id.text_view_episode_title, view) as TextView?
                        if (title != null) {
                            missingId = R.id.tile_badge_thumbnail
                            val badge = ViewFinder.findChild(R.id.tile_badge_thumbnail, view) as ImageView?
                            if (badge != null) {
                                missingId = R.id.tray_video_tile_image_view
                                val image = ViewFinder.findChild(R.id.tray_video_tile_image_view, view) as ImageView?
                                if (image != null) {
                                    val binding = ItemTrayCarouselVideoTileBinding(
                                        layout, layout, multiIndex, progress, title, badge, image
                                    )
                                    return ContentItemViewHolder(binding, onClickEvent)
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when some lookup failed; the NullPointerException message carries that
            // view's resource name.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }
}
