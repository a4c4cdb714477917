package au.com.velsarex.network.model


/** The start-up metadata file: base URLs, feature switches and versions. */
data class Metadata(
    val baseUrls: BaseUrls? = null,
    val features: Features? = null,
    val trailers: Trailers? = null,
    val rateUs: RateUsOptions? = null,
    val versions: Versions? = null,
    val forceUpdate: ForceUpdate? = null
)
