package app.profile

import au.com.velsarex.network.model.Avatar

class AvatarSelectedHandler(private val fragment: ProfileFragment) : Function1<Avatar, Unit> {
    override fun invoke(avatar: Avatar) {
        fragment.viewModel.apply {
            selectedAvatar = avatar
            // Changes the profile straight away; backing out of EDIT_PROFILE restores
            // originalAvatarId.
            getCurrentProfile()?.avatarId = avatar.avatarId

            fragment.avatarAdapter.notifyDataSetChanged()
        }

        // Validate name value, if the user had entered their name prior to selecting their avatar.
        if (fragment.binding.profileNameEditText.text?.isNotBlank() == true) {
            // Only enables; a blank name leaves the state as last set.
            fragment.binding.profilePrimaryActionBtn.isEnabled = true
            fragment.viewModel.isSaveEnabled = true
        }
    }
}
