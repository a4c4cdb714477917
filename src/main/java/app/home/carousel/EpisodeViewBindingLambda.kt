/*
 * Builds an EpisodeItemBinding for the holder's item view by looking up each required child view
 * in a fixed order, where each lookup runs only if the one before it found its view. The local id
 * is updated just before every lookup, so when the chain stops early the thrown
 * NullPointerException names the first view that was not found. Nine lookups run in all, but only
 * seven views reach the binding: the infoline and card view are only checked for presence.
 */
package app.home.carousel

import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.home.databinding.EpisodeItemBinding
import views.ViewFinder
import au.com.velsarex.ares.R
import au.com.velsarex.widgets.core.StmTextView
import au.com.velsarex.common.widgets.core.ResumeProgressView
import kotlin.jvm.functions.Function0

/**
 * Looks up the views of a synopsis video item and builds its binding.
 */
class EpisodeViewBindingLambda(val holder: SynopsisVideoViewHolder) : Function0<EpisodeItemBinding> {

    /**
     * Reads holder.itemView on each call, so the binding reflects whatever view the holder has at
     * that moment.
     */
    override fun invoke(): EpisodeItemBinding {
        val itemView = holder.itemView
        // Tracks the view that is looked up, for the error message
        var id = R.id.episode_resume_progress
        val resumeProgress = ViewFinder.findChildViewById(R.id.episode_resume_progress, itemView) as ResumeProgressView?
        if (resumeProgress != null) {
            id = R.id.infoline_view
            // The infoline view is only required to exist; its reference is not kept.
            if (ViewFinder.findChildViewById(R.id.infoline_view, itemView) as LinearLayout? != null) {
                id = R.id.item_editorial_text
                val editorialText = ViewFinder.findChildViewById(R.id.item_editorial_text, itemView) as StmTextView?
                if (editorialText != null) {
                    id = R.id.item_quality_badge
                    val qualityBadge = ViewFinder.findChildViewById(R.id.item_quality_badge, itemView) as ImageView?
                    if (qualityBadge != null) {
                        id = R.id.item_synopsis_tile_description
                        val tileDescription =
                            ViewFinder.findChildViewById(R.id.item_synopsis_tile_description, itemView) as StmTextView?
                        if (tileDescription != null) {
                            id = R.id.item_synopsis_tile_title
                            val tileTitle =
                                ViewFinder.findChildViewById(R.id.item_synopsis_tile_title, itemView) as StmTextView?
                            if (tileTitle != null) {
                                id = R.id.item_synopsis_video_badge
                                val videoBadge =
                                    ViewFinder.findChildViewById(R.id.item_synopsis_video_badge, itemView) as ImageView?
                                if (videoBadge != null) {
                                    id = R.id.item_synopsis_video_card_view
                                    // Like the infoline, the card view must be present but is not
                                    // passed to the binding.
                                    if (ViewFinder.findChildViewById(R.id.item_synopsis_video_card_view, itemView) as CardView? != null) {
                                        id = R.id.item_synopsis_video_tile
                                        val videoTile =
                                            ViewFinder.findChildViewById(R.id.item_synopsis_video_tile, itemView) as ImageView?
                                        if (videoTile != null) {
                                            // The root view has to be a ConstraintLayout
                                            itemView as ConstraintLayout
                                            // Reached only after all nine lookups succeed; the
                                            // cast just above throws ClassCastException if the
                                            // root is not a ConstraintLayout.
                                            return EpisodeItemBinding(
                                                resumeProgress,
                                                editorialText,
                                                qualityBadge,
                                                tileDescription,
                                                tileTitle,
                                                videoBadge,
                                                videoTile
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any failed lookup falls through to here with id still set to that lookup. For example,
        // if the tile title is missing, id was last set to item_synopsis_tile_title, and
        // getResourceName turns it into a readable resource name.
        throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(id))
    }
}
