package au.com.velsarex.network.model.landing


data class LandingConfig(
    val footer: LandingFooter? = null,
    val headerImages: List<String>? = null,
    val label: String? = null,
    val title: String? = null
)
