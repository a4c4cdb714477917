package app.profile

import au.com.velsarex.network.model.Avatar

/** The avatars of the profile config, read on every bind. */
class AvatarListProvider(private val fragment: ProfileFragment) : () -> List<Avatar> {
    override fun invoke(): List<Avatar> = fragment.viewModel.getProfileConfig()?.avatars.orEmpty()
}
