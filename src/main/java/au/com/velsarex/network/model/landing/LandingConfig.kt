package au.com.velsarex.network.model.landing

/** The landing page's configuration: footer, rotating header images, button label and title. */
data class LandingConfig(
    val footer: LandingFooter? = null,
    val headerImages: HeaderImages? = null,
    val label: String? = null,
    val title: LandingTitle? = null
)

/** The header images, in portrait. */
data class HeaderImages(
    val portraitImages: List<String>? = null
)

data class LandingTitle(
    val text: String? = null
)
