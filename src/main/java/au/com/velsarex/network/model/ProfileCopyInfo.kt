package au.com.velsarex.network.model


/** The profile screen's titles and descriptions per step, from the profile config. */
data class ProfileCopyInfo(
    val whosWatching: ProfileCopy? = null,
    val createProfile: ProfileCopy? = null,
    val addProfile: ProfileCopy? = null,
    val editProfile: ProfileCopy? = null,
    val manageProfile: ProfileCopy? = null
)

data class ProfileCopy(
    val title: String? = null,
    val description: String? = null,
    val avatarDescription: String? = null
)
