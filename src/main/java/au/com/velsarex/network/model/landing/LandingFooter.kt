package au.com.velsarex.network.model.landing


data class LandingFooter(
    val url: String? = null,
    val texts: List<String>? = null
)
