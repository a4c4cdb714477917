package app.cast

/** Receiver features the app switches on for a cast session (CastCustomData.featureFlags). */
data class FeatureFlags(val hasUpNext: Boolean = false)
