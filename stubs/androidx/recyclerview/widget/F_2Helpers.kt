package androidx.recyclerview.widget

/**
 * Stands in for the shrinker's unboxed enum helper `f_2` (R8 placed it in this package): the
 * content resolution values, kept as ordinal + 1. c(n) gives the value the feed's resolution
 * info-lines and content resolution carry: 1 UHD, 2 HD, 3 FHD, 4 SD (ContentMapper,
 * GenreResultMapper, MultiCaseHandler, PlayRequestMapper compare against these).
 */
object f_2 {
    private val values = arrayOf("UHD", "HD", "FHD", "SD")

    @JvmStatic
    fun c(n: Int): String = values[n - 1]
}
