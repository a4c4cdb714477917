package app.locale

/**
 * Type safe wrapper around [PlatformLocale].
 */
class AppLocale(val platformLocale: PlatformLocale) {
    /**
     * Two wrappers are equal when their language tags match, so hashCode and toString use the same
     * tag.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is AppLocale) return false
        if (this === other) return true

        return platformLocale.languageTag() == other.platformLocale.languageTag()
    }

    override fun hashCode(): Int {
        return platformLocale.languageTag().hashCode()
    }

    override fun toString(): String {
        return platformLocale.languageTag()
    }

    companion object
}
