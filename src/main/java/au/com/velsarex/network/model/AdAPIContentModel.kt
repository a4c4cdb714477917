/*
 * Holds an optional vmap string and an optional list of ad strings.
 */
package au.com.velsarex.network.model


data class AdAPIContentModel(
    val vmap: String? = null,
    val ads: List<String>? = null
)
