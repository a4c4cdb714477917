/*
 * Fills a video tile from its bound model. After storing the model in the base holder, it sets the
 * title, the resume progress bar, the main image and an optional badge image. Glide loads both
 * images with the shared default request options.
 */
package app.tray

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.content.model2.VideoContentModel
import com.bumptech.glide.Glide
import app.image.ImageRequestOptions

abstract class BindableVideoViewHolder(
    itemView: ConstraintLayout,
    onClickEvent: (VideoContentModel) -> Unit,
) : BaseVideoViewHolder(itemView, onClickEvent) {

    override fun bind(model: VideoContentUIModel) {
        super.bind(model)
        val content = model.videoContentModel
        (this as ContentItemViewHolder).let {
            it.titleView.visibility = if (content.title.isNotEmpty()) View.VISIBLE else View.GONE
            it.titleView.text = content.title
            // A missing resume counts as 0, which hides the bar. A value such as 40 is set on the
            // bar and shown.
            val progress = content.resume?.percentage ?: 0
            it.progressView.setProgress(progress)
            it.progressView.visibility = if (progress > 0) View.VISIBLE else View.GONE
            Glide.with(itemView)
                .load(content.imageUrl)
                .apply(ImageRequestOptions.defaults())
                .into(it.imageView)
            // When the badge view is null, no badge load is started.
            it.badgeImageView?.let {
                Glide.with(itemView)
                    .load(content.badgeImageUrl)
                    .apply(ImageRequestOptions.defaults())
                    .into(it)
            }
        }
    }
}
