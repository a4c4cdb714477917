package player.repository

/**
 * When the tray's carousels were last refreshed.
 */
interface CarouselRepository {
    fun setLastUpdateTime(value: Long)

    fun getLastUpdateTime(): Long
}
