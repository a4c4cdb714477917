package au.com.velsarex.network.model


/** One stream the play service offers: manifest, provider, format and DRM. */
data class PlayStream(
    val manifest: String? = null,
    val provider: String? = null,
    val licenseAcquisitionUrl: LicenseAcquisitionUrl? = null,
    val adTrackingUrl: String? = null,
    val mediaFormat: String? = null,
    val mimeType: String? = null,
    val drm: Boolean? = null,
    val ssai: Boolean? = null
)
