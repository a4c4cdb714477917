/*
 * Binds one profile, or the add-profile sentinel, to a list item that shows the name, the avatar
 * and an edit image. The view binding is looked up lazily by id from itemView. Both the item root
 * and the avatar image send the bound model to onProfileSelected. The avatar list and the selected
 * state come from the supplied lambdas on each bind, so changes made after construction are
 * reflected.
 */
package app.profile

import android.view.ViewGroup
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import au.com.velsarex.ares.R
import au.com.velsarex.common.widgets.core.FSTextView
import au.com.velsarex.network.model.Avatar
import au.com.velsarex.network.model.Profile

import app.binding.PosterBinding
import app.media.loadAvatar
import listadapter.ModelViewHolder
import views.ViewFinder

class ProfileViewHolder(
    parent: ViewGroup,
    onProfileSelected: (Profile) -> Unit,
    var avatarsProvider: () -> List<Avatar>,
    var isProfileSelected: (Profile) -> Boolean,
    val isEditable: Boolean,
) : ModelViewHolder<Profile>(parent, R.layout.item_profile) {

    /**
     * Checks the three child ids in order and throws naming the first one missing; for example, if
     * the edit and profile images exist but the text view does not, the message names
     * item_profile_text.
     */
    private val binding: PosterBinding by lazy {
        val root = itemView
        var missingId = R.id.edit_image
        val editImage: ImageView? = ViewFinder.findChildViewById(R.id.edit_image, root)
        if (editImage != null) {
            val layout = root as ConstraintLayout
            missingId = R.id.item_profile_image
            val itemProfileImage: ImageView? = ViewFinder.findChildViewById(R.id.item_profile_image, root)
            if (itemProfileImage != null) {
                missingId = R.id.item_profile_text
                val itemProfileText: FSTextView? = ViewFinder.findChildViewById(R.id.item_profile_text, root)
                if (itemProfileText != null) {
                    return@lazy PosterBinding(layout, editImage, itemProfileImage, itemProfileText)
                }
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    init {
        // Reading binding here means a missing view fails when the holder is created, not at the
        // first bind.
        binding.rootLayout.setOnClickListener(ActionClickListener(0, onProfileSelected, this))
        binding.rightImage.setOnClickListener(ContentClickListener(0, onProfileSelected, this))
    }

    override fun onBind(model: Profile) {
        val profile = model

        binding.titleText.text = profile.name

        val isAddNewProfile = profile == ProfileSelectionViewModel.addProfileItem
        if (isAddNewProfile) {
            binding.leftImage.visibility = View.GONE
            binding.rightImage.setImageResource(R.drawable.ic_add_profile)
        } else {
            // Holders are reused, so both branches set the edit image's visibility, and the
            // description and selected state are set for every model.
            binding.leftImage.visibility = if (isEditable) View.VISIBLE else View.GONE
            if (isEditable) {
                binding.rightImage.foreground = null
            }

            binding.rightImage.loadAvatar(profile.avatarUrl(avatarsProvider()))
        }

        binding.rightImage.contentDescription = "Avatar:" + profile.id
        binding.rightImage.isSelected = isProfileSelected(profile)
    }
}
