package au.com.velsarex.network.player.model

/**
 * The CDN a play stream comes from, as the play service names it.
 */
enum class Provider {
    AKAMAI
}
