package au.com.velsarex.network.model.landing

import typography.FontType

data class LandingFooter(
    val url: String? = null,
    val texts: List<LandingText>? = null
)

/** One part of the footer's text, in its face. */
data class LandingText(
    val text: String = "",
    val fontType: FontType? = null
)
