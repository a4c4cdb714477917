/*
 * Shows one Content item as a video tile with a badge, title, synopsis, info line, quality badge
 * and resume progress. The constructor sizes the tile to a 16:9 box from the show tile width and
 * wires taps to the handler. onBind fills the texts first and then starts the Glide image loads.
 * recycleImages clears both image targets and is separate from binding.
 */
package app.home.carousel

import android.view.View
import android.view.ViewGroup
import base.AppContext
import app.databinding.EpisodeItemBinding
import app.image.ImageRequestOptions
import app.media.buildInfoLine
import app.media.infoLineText
import app.media.loadImage
import app.ui.util.setTextOrHide
import au.com.velsarex.ares.R
import au.com.velsarex.network.model.home.Content
import com.bumptech.glide.Glide
import listadapter.ModelViewHolder
import kotlin.math.roundToInt

class SynopsisVideoViewHolder(
    parent: ViewGroup,
    onVideoTapped: (Content) -> Unit
) : ModelViewHolder<Content>(parent, R.layout.item_synopsis_video) {
    /**
     * The binding is lazy, but the fields below read it during construction, so it is created
     * along with the holder.
     */
    val binding by lazy { EpisodeItemBinding.bind(itemView) }

    private val tileImage = binding.itemSynopsisVideoTile
    private val badgeImage = binding.itemSynopsisVideoBadge
    private val titleText = binding.itemSynopsisTileTitle
    private val editorialText = binding.itemEditorialText
    private val descriptionText = binding.itemSynopsisTileDescription
    private val resumeProgress = binding.episodeResumeProgress

    init {
        // The tile height comes from this width; a width of 320 px gives 320 × 0.5625, which
        // rounds to 180 px.
        val width = itemView.resources.getDimensionPixelSize(R.dimen.show_tile_width)
        // 16:9 tile height
        val tileSize = (width * 0.5625f).roundToInt()
        AppContext.get().resources.getDimensionPixelSize(R.dimen.spacing_l)
        AppContext.get().resources.getDimension(R.dimen.textSize_s)

        // The listener reads model at tap time, so it reports whichever item the holder is bound
        // to then.
        tileImage.setOnClickListener { onVideoTapped(model) }

        tileImage.layoutParams.apply {
            this.width = width
            height = tileSize
        }

        // The badge and progress bar match the tile width; null progress params are left
        // unchanged.
        badgeImage.layoutParams.width = width
        resumeProgress.layoutParams?.width = width

        // Clip the images to their outlines.
        tileImage.clipToOutline = true
        badgeImage.clipToOutline = true
    }


    fun bindImages() {

        // The tile shows the default drawable while loading and on failure; the badge has no
        // fallback image.
        Glide.with(tileImage)
            .load(model.contentData?.display?.images?.tileUrl)
            .apply(ImageRequestOptions.defaults())
            .placeholder(R.drawable.tile_default)
            .error(R.drawable.tile_default)
            .into(tileImage)

        Glide.with(badgeImage)
            .load(model.contentData?.display?.images?.badgeUrl)
            .apply(ImageRequestOptions.defaults())
            .into(badgeImage)
    }

    fun recycleImages() {

        Glide.with(itemContext).clear(tileImage)
        Glide.with(itemContext).clear(badgeImage)
    }

    override fun onBind(model: Content) {
        bindContent(model)
        bindImages()
    }

    fun bindContent(model: Any?) {
        val content = model as Content
        val display = content.contentData?.display
        val resume = display?.resume
        // A missing resume or percentage counts as 0, which hides the progress bar below.
        val percentage = resume?.percentage ?: 0

        titleText.setTextOrHide(display?.title?.text ?: "")
        descriptionText.setTextOrHide(display?.synopsis ?: "")
        editorialText.setTextOrHide(
                (content.contentData?.display?.infoLine ?: emptyList()).buildInfoLine()
        )

        val qualityLabel = content.contentData?.display?.infoLine.infoLineText()
        binding.itemQualityBadge.apply {
            // GONE removes the badge from the layout when the info line yields no label.
            if (qualityLabel.isNotEmpty()) {
                visibility = View.VISIBLE
                loadImage(qualityLabel)
            } else {
                visibility = View.GONE
            }
        }

        resumeProgress.apply {

            if (percentage != 0) {
                setProgress(percentage, -1)
                contentDescription = percentage.toString()
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }

        tileImage.contentDescription = display?.title?.text
        badgeImage.contentDescription = display?.title?.text
    }

    companion object {
        const val ITEM_TYPE = 0
    }
}
