/*
 * Binds one channel entry of a tray menu as an image. The image changes with selection, and an
 * indicator shows which entry is selected. Its own click listener passes the bound model to the
 * callback.
 */
package app.tray

import android.net.Uri
import androidx.core.view.isInvisible
import app.content.model2.ContentSummary
import app.content.model2.RelatedChannelModel
import app.databinding.ItemChannelMenuBinding
import app.image.ImageRequestOptions
import com.bumptech.glide.Glide

class ChannelItemViewHolder(
    val binding: ItemChannelMenuBinding,
    onClick: (ContentSummary) -> Unit
) : TrayViewHolder(binding.root, onClick) {

    val context = itemView.context

    override fun bind(uiModel: VideoCategoryUiModel) {
        super.bind(uiModel)

        val contentSummary = uiModel.videoCategoryModel
        // Only RelatedChannelModel entries are drawn; any other model leaves the views as an
        // earlier bind set them.
        if (contentSummary !is RelatedChannelModel) return

        binding.apply {
            itemMenuIndicator.isInvisible = !uiModel.isSelected

            // A selected channel loads imageUrlSelected and an unselected one loads imageUrl, so
            // the image is reloaded on every bind.
            val url = if (uiModel.isSelected) {
                contentSummary.imageUrlSelected
            } else {
                contentSummary.imageUrl
            }

            Glide.with(context)
                .load(Uri.parse(url))
                .placeholder(android.R.color.transparent)
                .apply(ImageRequestOptions.defaults())
                .into(itemMenuImage)
        }
    }

    init {
        // Subclass init runs after TrayViewHolder's init, so this listener replaces the
        // ActionClickListener set there.
        itemView.setOnClickListener(ChannelItemClickListener(this, onClick))
    }

    companion object
}
