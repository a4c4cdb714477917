/*
 * Custom layout that inflates the up-next tile and fills it from a next video model: texts, a
 * rounded Glide image, and a click that sends the next content to a callback.
 */
package app.playback2

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.content.model2.NextVideoModel
import app.content.model2.VideoContentModel
import app.databinding.UpNextTileBinding
import app.ui.util.setTextOrHide as bindText
import au.com.velsarex.ares.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions

class UpNextTileView @JvmOverloads constructor(
    context: Context,
) : ConstraintLayout(context, null, 0) {

    /**
     * Resolved on first bind, not in the constructor, and read only once per view.
     */
    private val cornerRadiusPx: Int by lazy(TileCornerRadiusProvider(context))

    var binding: UpNextTileBinding =
        UpNextTileBinding.inflate(LayoutInflater.from(context), this, true)

    fun bind(model: NextVideoModel, onClick: (VideoContentModel) -> Unit) {
        with(binding) {
            upNextContentTileView.itemUpNextTileTitle.bindText(
                model.nextContent.title,
            )
            // Nullable binding field: the description is skipped where the layout lacks that view.
            upNextContentTileView.itemUpNextTileDescription?.bindText(model.nextContent.synopsis)
            upNextContentTileView.itemUpNextEditorialText.bindText(model.nextContent.editorial)
            // The default tile drawable shows while loading and also if loading fails; corners are
            // rounded by the dimension radius.
            Glide.with(upNextContentTileView.itemUpNextVideoTile)
                .load(model.nextContent.imageUrl)
                .apply(
                    RequestOptions()
                        .transform(RoundedCorners(cornerRadiusPx))
                        .placeholder(R.drawable.tile_default)
                        .error(R.drawable.tile_default),
                )
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(upNextContentTileView.itemUpNextVideoTile)
            // Code 0 makes the listener treat onClick as a content callback and hand it
            // model.nextContent.
            upNextContentTileView.itemUpNextVideoTile.setOnClickListener(
                ModelClickListener(0, onClick, model)
            )
        }
    }
}
