/*
 * Presents an ArrayList of AppLocale as a read-only Collection by delegating membership, emptiness
 * and iteration to it, so contains compares entries by language tag through AppLocale.equals.
 */
package app.locale

/**
 * Read-only collection of [AppLocale]s.
 */
data class LocaleList(
    val localeList: ArrayList<AppLocale>
) : Collection<AppLocale> {
    // Captured once when the list is created.
    override val size: Int = localeList.size

    override fun contains(element: AppLocale): Boolean {
        return localeList.contains(element)
    }

    override fun containsAll(elements: Collection<AppLocale>): Boolean {
        return localeList.containsAll(elements)
    }

    override fun isEmpty(): Boolean {
        return localeList.isEmpty()
    }

    override fun iterator(): Iterator<AppLocale> {
        return localeList.iterator()
    }

    companion object
}
