/*
 * Holds five optional base addresses, each null unless supplied.
 */
package au.com.velsarex.network.model


data class BaseUrls(
    val api: String? = null,
    val profile: String? = null,
    val play: String? = null,
    val web: String? = null,
    val cdn: String? = null
)
