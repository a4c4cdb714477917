/*
 * Binds a Content item into a fixed-size video carousel tile with a thumbnail, badge, resume
 * progress bar, gradient and resume title. The tile width is computed once per holder from the
 * parent's screen width, and the thumbnail height is 1.5 times that width. Required child views
 * are found lazily, but the property initialisers below read them during construction, so a
 * missing view fails when the holder is created. onBind sets content descriptions and then loads
 * images and resume state from the current model.
 */
package app.home.carousel

import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import androidx.constraintlayout.widget.ConstraintLayout
import analytics.DisplayUtils
import app.ui.util.isLandscape
import app.ui.util.setTextOrHide
import au.com.velsarex.ares.R
import au.com.velsarex.common.carousel.TileMetadataView
import au.com.velsarex.widgets.core.StmTextView
import au.com.velsarex.common.widgets.core.ResumeProgressView
import au.com.velsarex.network.model.home.Content
import au.com.velsarex.network.model.home.ContentDisplay
import base.AppContext
import databinding.TileViewBinding
import app.image.ImageRequestOptions
import listadapter.ModelViewHolder
import views.ViewFinder
import kotlin.math.roundToInt

/**
 * Video Carousel Tile View.
 */
open class VideoTileViewHolder(
    parent: ViewGroup,
    val onClickListener: ((Content) -> Unit)
) :
    ModelViewHolder<Content>(
        parent,
        R.layout.item_standard_carousel_video_tile_item
    ) {

    /**
     * Chooses a tile width. In portrait it is the fixed dimension. In landscape it is resized so
     * the row ends on a partly visible tile.
     */
    object TileWidthCalculator {
        fun calculateTileWidth(width: Int): Int {
            if (!AppContext.get().isLandscape) {
                return AppContext.get().resources.getDimensionPixelSize(R.dimen.standard_carousel_tile_width)
            }

            val margin = AppContext.get().resources.getDimensionPixelSize(R.dimen.standard_carousel_tile_margin)
            var tileWidth = AppContext.get().resources.getDimensionPixelSize(R.dimen.standard_carousel_tile_width)

            // Example: width 2000 with tile 300 and margin 20 fits 6 whole tiles (1920 px),
            // leaving 80 px, which is about 0.27 of a tile.
            val tileCount = width / (tileWidth + margin)
            val remainder = width - (tileCount * (tileWidth + margin))
            val remainderPercentage = remainder.toDouble() / tileWidth.toDouble()

            // Resize the tiles so the row ends on a partly visible tile
            if (remainderPercentage < 0.5) {
                // With that example, 2000 / 5.7 − 20 gives 330, so exactly 5.7 tiles span the row.
                tileWidth = (width.toDouble() / (tileCount - 0.3) - margin).toInt()
            } else if (remainderPercentage < 0.6 || remainderPercentage > 0.8) {
                // A leftover of 0.5–0.6, or above 0.8, of a tile narrows the tiles so the row
                // shows tileCount + 0.7 tiles. A leftover of 0.6–0.8 keeps the dimension width.
                tileWidth = (width.toDouble() / (tileCount + 0.7) - margin).toInt()
            }

            return tileWidth
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private val tileWidth: Int =
        TileWidthCalculator.calculateTileWidth(DisplayUtils.ScreenMetrics.getScreenWidth(parent))

    /**
     * Each lookup updates missingId before it runs, so the thrown exception names the first
     * required view that is absent.
     */
    private val binding by lazy {
        // Tracks the id of the view being looked up, for the error message
        var missingId = R.id.carousel_tile_item
        val tileView = ViewFinder.findChildViewById<TileMetadataView>(R.id.carousel_tile_item, itemView)
        if (tileView != null) {
            missingId = R.id.resume_progress
            val progressView = ViewFinder.findChildViewById<ResumeProgressView>(R.id.resume_progress, itemView)
            if (progressView != null) {
                missingId = R.id.resume_progress_gradient
                val gradientView = ViewFinder.findChildViewById<View>(R.id.resume_progress_gradient, itemView)
                if (gradientView != null) {
                    missingId = R.id.resume_title
                    val titleView = ViewFinder.findChildViewById<StmTextView>(R.id.resume_title, itemView)
                    if (titleView != null) {
                        // The root view must be a ConstraintLayout. Otherwise this cast throws
                        // ClassCastException.
                        itemView as ConstraintLayout
                        return@lazy TileViewBinding(tileView, progressView, gradientView, titleView)
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + itemView.resources.getResourceName(missingId)
        )
    }
    /**
     * These initialisers read binding, so the lazy lookup always runs during construction rather
     * than on first bind.
     */
    private val resumeProgress = binding.resumeProgress
    private val resumeProgressGradient = binding.resumeProgressGradient
    private val resumeTitle = binding.resumeTitle
    protected val thumbnail = binding.tileMetadata.tileThumbnail
    /**
     * For example, a 330 px tile gets a 495 px high thumbnail.
     */
    protected val tileHeight = (tileWidth * 1.5f).roundToInt()

    init {
        thumbnail.layoutParams.apply {
            width = tileWidth
            height = tileHeight
        }
        thumbnail.clipToOutline = true

        resumeProgress.layoutParams.width = tileWidth

        resumeProgressGradient.layoutParams.width = tileWidth

        // The listener reads model at click time, so it reports whichever Content is bound at that
        // moment.
        itemView.setOnClickListener { onClickListener(model) }
    }

    fun bindViews() {

        val tileMetadata = binding.tileMetadata
        // A missing display gives an empty URL. The placeholder drawable then shows through
        // Glide's error fallback.
        val imageUrl = model.contentData?.display?.let { contentDisplay ->
            val displayImages = contentDisplay.images
            val tileUrl = displayImages?.tileUrl ?: ""
            ContentDisplay.formatImageUrl(tileWidth, tileUrl)
        } ?: ""
        Glide.with(tileMetadata.tileThumbnail)
            .load(imageUrl)
            .apply(ImageRequestOptions.defaults())
            .placeholder(R.drawable.placeholder_standard_tile_mobile)
            .error(R.drawable.placeholder_standard_tile_mobile)
            .into(tileMetadata.tileThumbnail)

        val badgeUrl = model.contentData?.display?.let { contentDisplay ->
            val displayImages = contentDisplay.images
            val badgeImageUrl = displayImages?.badgeUrl ?: ""
            ContentDisplay.formatImageUrl(tileWidth, badgeImageUrl)
        } ?: ""
        tileMetadata.setBadgeUrl(badgeUrl)

        val resumeViewModel = model.contentData?.display?.resume
        val percentage = resumeViewModel?.percentage

        // The progress bar is hidden when the resume percentage is null or 0. Otherwise the
        // progress is set before the bar is shown.
        resumeProgress.visibility = let {
            if (percentage == 0 || percentage == null) {
                return@let View.GONE
            }

            resumeProgress.setProgress(percentage, -1)
            return@let View.VISIBLE
        }

        // Hide resume gradient view if resumeProgress view is hidden
        resumeProgressGradient.visibility = when (resumeProgress.visibility) {
            View.VISIBLE -> View.VISIBLE
            else -> View.GONE
        }

        resumeTitle.setTextOrHide(resumeViewModel?.text)
    }

    /**
     * Clears the tile's images.
     */
    fun recycle() {
        binding.tileMetadata.clearImages()
    }

    /**
     * Content descriptions are updated before images and resume views are bound.
     */
    override fun onBind(model: Content) {
        binding.tileMetadata.updateContentDescriptions(model)
        bindViews()
    }
}
