/*
 * Shows a tile thumbnail and a badge image from a lazily inflated binding. setBadgeUrl loads the
 * badge through Glide with the shared default options. The display title becomes the content
 * description of both images, and clearImages clears both through Glide.
 */
package au.com.velsarex.common.carousel

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.home.carousel.TileMetadataInflater
import au.com.velsarex.network.model.home.Content
import com.bumptech.glide.Glide
import app.image.ImageRequestOptions

class TileMetadataView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0) {

    private val binding by lazy { TileMetadataInflater(context, this)() }

    private val badgeThumbnail: ImageView
        get() = binding.tileBadgeThumbnail

    val tileThumbnail: ImageView
        get() = binding.tileMetadataThumbnail


    fun setBadgeUrl(badgeUrl: String) {
        Glide.with(badgeThumbnail).load(badgeUrl).apply(ImageRequestOptions.defaults()).into(badgeThumbnail)
    }

    fun updateContentDescriptions(asset: Content) {
        // A null anywhere in the chain sets the description to null.
        tileThumbnail.contentDescription = asset.data?.display?.title?.value
        badgeThumbnail.contentDescription = asset.data?.display?.title?.value
    }

    fun clearImages() {
        // Glide's clear cancels any pending load for the view and releases its resource. It does
        // this for both images.
        Glide.with(context).clear(tileThumbnail)
        Glide.with(context).clear(badgeThumbnail)
    }
}
