/*
 * Lists profiles through ProfileViewHolder, passing on the avatar provider, the selection callback
 * and the selection predicate, and derives stable ids from profile ids.
 */
package app.profile

import android.view.ViewGroup
import listadapter.ModelViewHolder
import listadapter.SimpleListAdapter
import au.com.velsarex.network.model.Avatar
import au.com.velsarex.network.model.Profile
import kotlin.random.Random

class ProfileAdapter(
    profiles: List<Profile>,
    val avatarsProvider: () -> List<Avatar>,
    val onProfileSelected: (Profile) -> Unit,
    val isProfileSelected: (Profile) -> Boolean
) : SimpleListAdapter<Profile, ModelViewHolder<Profile>>(profiles) {

    /**
     * This is read only when a holder is created, so a change affects holders made afterwards and
     * not holders already bound.
     */
    var editing: Boolean = false

    override fun getStableItemId(position: Int): Long {
        // The stable id is the hash of the profile id, widened to Long.
        return items[position].id?.hashCode()?.toLong() ?: Random.nextLong()
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ModelViewHolder<Profile> {
        return ProfileViewHolder(
            parent = parent,
            onProfileSelected = onProfileSelected,
            avatarsProvider = avatarsProvider,
            isProfileSelected = isProfileSelected,
            isEditable = editing
        )
    }
}
