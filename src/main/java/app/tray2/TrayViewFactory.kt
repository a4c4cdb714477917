/*
 * Builds the channels tray views on each call: a freshly inflated layout is attached to the
 * channels view, three required children are looked up, and the back button and recycler view are
 * returned as TrayViews.
 */
package app.tray2

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import au.com.velsarex.ares.R
import au.com.velsarex.player.mobile.tray.ChannelsView
import au.com.velsarex.widgets.core.StmRecyclerView
import app.binding.TrayViews
import views.ViewFinder

// Inflates layout_channels into the channels view and binds its child views
class TrayViewFactory(
    val context: Context,
    val channelsView: ChannelsView,
) : () -> TrayViews {
    override fun invoke(): TrayViews {
        // With attachToRoot false, inflate returns the new root instead of the parent, and addView
        // then attaches it once.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_channels, channelsView, false)
        channelsView.addView(view)
        view as ConstraintLayout  // root of layout_channels must be a ConstraintLayout
        val id = R.id.tray_back_button
        val backButton = ViewFinder.findChildView(R.id.tray_back_button, view) as ImageView?
            ?: return throwMissingView(view, id)
        val id2 = R.id.tray_channels_divider_left
        // The divider is not kept but must exist; if it is missing, the build fails like the other
        // lookups.
        ViewFinder.findChildView<android.view.View>(R.id.tray_channels_divider_left, view) ?: return throwMissingView(view, id2)
        val id3 = R.id.tray_channels_recycler_view
        val recyclerView = ViewFinder.findChildView(R.id.tray_channels_recycler_view, view) as StmRecyclerView?
            ?: return throwMissingView(view, id3)
        return TrayViews(backButton, recyclerView)
    }

    /**
     * Returns Nothing so the elvis branches type-check, and the message names the missing id by
     * its resource name.
     */
    private fun throwMissingView(view: ConstraintLayout, id: Int): Nothing {
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
