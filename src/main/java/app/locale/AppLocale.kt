/*
 * Wraps a Locale so that equality, hashing and toString all use its language tag, so two wrappers
 * with equal tags are equal even when the Locale objects differ.
 */
package app.locale

import java.util.Locale

/**
 * Type safe wrapper around [PlatformLocale].
 */
class AppLocale(val platformLocale: Locale) {
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is AppLocale) return false
        if (this === other) return true

        return platformLocale.toLanguageTag() == other.platformLocale.toLanguageTag()
    }

    override fun hashCode(): Int {
        return platformLocale.toLanguageTag().hashCode()
    }

    override fun toString(): String {
        return platformLocale.toLanguageTag()
    }

    companion object
}
