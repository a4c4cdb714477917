/*
 * Profile settings: avatar list, copy text and a profile cap defaulting to five.
 */
package au.com.velsarex.network.model


data class ProfileConfig(
    val avatars: List<Avatar>? = null,
    val maxProfiles: Int = 5,
    val copyInfo: ProfileCopyInfo? = null
)
