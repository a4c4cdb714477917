/*
 * Shows avatars as rows built by AvatarViewHolder, giving each row the tap callback and the
 * selection predicate; stable ids come from the avatar ids.
 */
package app.profile

import android.view.ViewGroup
import listadapter.ModelViewHolder
import listadapter.SimpleListAdapter
import au.com.velsarex.network.model.Avatar

class AvatarAdapter(
    val onAvatarSelected: (Avatar) -> Unit,
    val isAvatarSelected: (Avatar) -> Boolean
) : SimpleListAdapter<Avatar, ModelViewHolder<Avatar>>(hasStableIds = true) {

    override fun getStableItemId(position: Int): Long {
        // Each avatar needs a non-null id, because the !! throws otherwise.
        return items[position].id!!.toLong()
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ModelViewHolder<Avatar> {
        return AvatarViewHolder(parent, onAvatarSelected, isAvatarSelected)
    }
}
