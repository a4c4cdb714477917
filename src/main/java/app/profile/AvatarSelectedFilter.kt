package app.profile

import au.com.velsarex.network.model.Avatar

/** Marks the avatar tile the user has picked. */
class AvatarSelectedFilter(private val fragment: ProfileFragment) : (Avatar) -> Boolean {
    override fun invoke(avatar: Avatar): Boolean =
        avatar.avatarId == fragment.viewModel.selectedAvatar?.avatarId
}
