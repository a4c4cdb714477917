/*
 * Custom ConstraintLayout that inflates the up-next metadata layout as a child and builds a
 * binding over its title and subtitle text views. Construction throws unless both guidelines and
 * both text views are found, so the layout must define all four IDs.
 */
package app.player.upnext

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import au.com.velsarex.ares.R
import au.com.velsarex.ares.player.BingeVideoPlayerActivity
import au.com.velsarex.widgets.core.StmTextView
import databinding.UpNextMetadataBinding
import views.ViewFinder as ViewLookup

class UpNextMetadataView(context: BingeVideoPlayerActivity) : ConstraintLayout(context, null, 0) {

    /**
     * Assigned once in init; holds the subtitle and title views in that constructor order.
     */
    val binding : UpNextMetadataBinding

    init {

        // Inflate the layout into the root view.
        val inflater = LayoutInflater.from(context)
        // attachToRoot is false, so the inflated root is added explicitly on the next line and
        // ends up nested inside this view.
        val root = inflater.inflate(R.layout.view_binge_up_next_metadata, this, false) as ConstraintLayout
        addView(root)

        // Every required view must be present; missingId names the one checked last for the error message.
        binding = run {
            // The guidelines are only checked for presence and are not kept. Each successful
            // lookup advances missingId, so if for example the subtitle view is absent, the
            // exception names subtitle_text_view.
            var missingId = R.id.anchor_guideline
            if (ViewLookup.findChildViewById(R.id.anchor_guideline, root) as Guideline? != null) {
                missingId = R.id.metadata_width_guideline
                if (ViewLookup.findChildViewById(R.id.metadata_width_guideline, root) as Guideline? != null) {
                    missingId = R.id.subtitle_text_view
                    val subtitleTextView = ViewLookup.findChildViewById(R.id.subtitle_text_view, root) as StmTextView?
                    if (subtitleTextView != null) {
                        missingId = R.id.title_text_view
                        val titleTextView = ViewLookup.findChildViewById(R.id.title_text_view, root) as StmTextView?
                        if (titleTextView != null) {
                            return@run UpNextMetadataBinding(subtitleTextView, titleTextView)
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
        }

    }

}
