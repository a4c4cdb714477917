/*
 * Binds one avatar into item_avatar, whose root must be an ImageView: it loads the image, sets a
 * content description built from the id and sets the selected state from the predicate, while the
 * one listener set in init reports taps.
 */
package app.profile

import android.view.ViewGroup
import android.widget.ImageView
import listadapter.ModelViewHolder
import app.media.loadAvatar
import au.com.velsarex.ares.R
import au.com.velsarex.network.model.Avatar

class AvatarViewHolder(
    parent: ViewGroup,
    onAvatarSelected: (Avatar) -> Unit,
    val isAvatarSelected: (Avatar) -> Boolean
) : ModelViewHolder<Avatar>(parent, R.layout.item_avatar) {

    override fun onBind(model: Avatar) {
        itemView.apply {
            this as ImageView
            loadAvatar(model.url)
            contentDescription = "Avatar:${model.id}"
            isSelected = isAvatarSelected(model)
        }
    }

    init {
        itemView.setOnClickListener(AvatarClickListener(onAvatarSelected, this))
    }
}
