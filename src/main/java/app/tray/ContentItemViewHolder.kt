/*
 * Binds one video tile in a tray carousel. It disables tiles that cannot play, marks the current
 * playing video as selected and shows a multi-view index. Focus changes on the tile go to a
 * SearchFocusChangeListener set up in init.
 */
package app.tray

import app.content.model2.VideoContentModel
import app.databinding.ItemTrayCarouselVideoTileBinding
import app.search.SearchFocusChangeListener

class ContentItemViewHolder(
    val binding: ItemTrayCarouselVideoTileBinding,
    onClickEvent: (VideoContentModel) -> Unit
) : BindableVideoViewHolder(binding.root, onClickEvent) {

    val numberView = binding.multiIndex
    val imageView = binding.trayVideoTileImageView
    val badgeImageView = binding.tileBadgeThumbnail
    val titleView = binding.textViewEpisodeTitle
    val progressView = binding.relatedResumeProgress

    override fun bind(model: VideoContentUIModel) = with(model) {
        super.bind(model)
        // A disabled item view is how an unplayable video is kept from acting on clicks.
        itemView.isEnabled = videoContentModel.isPlayable
        // Mark the current playing as selected
        binding.videoTile.isSelected = isCurrentPlaying
        // The index is drawn using the tile's focus at bind time, so a later focus change does not
        // redraw it from here.
        numberView.setIndex(multiViewIndex, binding.videoTile.isFocused)
    }

    init {
        binding.videoTile.setOnFocusChangeListener(SearchFocusChangeListener(this, 1))
    }

    companion object
}
