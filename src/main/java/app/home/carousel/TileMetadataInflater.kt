/*
 * Lazy initializer that inflates the metadata layout into a TileMetadataView and returns a binding
 * over its two thumbnail images. It fails fast when the parent or either thumbnail is missing.
 */
package app.home.carousel

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import app.databinding.TileMetadataBinding
import views.ViewFinder as ViewBindings
import au.com.velsarex.ares.R
import au.com.velsarex.common.carousel.TileMetadataView

class TileMetadataInflater(private val context: Context, private val parent: TileMetadataView?) : () -> TileMetadataBinding {
    /**
     * Inflates the metadata layout into the parent and binds its thumbnails.
     */
    override fun invoke(): TileMetadataBinding {
        val inflater = LayoutInflater.from(context)
        // A null parent throws before anything is inflated.
        if (parent == null) {
            throw NullPointerException("parent")
        }
        inflater.inflate(R.layout.item_tile_metadata_view, parent)
        // id tracks the view being looked up, so the error below names whichever thumbnail was not
        // found.
        var id = R.id.tileBadgeThumbnail
        val badgeThumbnail = ViewBindings.findChildViewById<ImageView>(R.id.tileBadgeThumbnail, parent)
        if (badgeThumbnail != null) {
            id = R.id.tileMetadataThumbnail
            val metadataThumbnail = ViewBindings.findChildViewById<ImageView>(R.id.tileMetadataThumbnail, parent)
            if (metadataThumbnail != null) {
                return TileMetadataBinding(badgeThumbnail, metadataThumbnail)
            }
        }
        val resourceName = parent.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
