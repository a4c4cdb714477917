package util

/**
 * The shrinker kept enum values as ints (ordinal + 1); ordinalOf gives such a value's ordinal back,
 * which the tray's row factory uses as its view type.
 */
object DeviceTypeUtil {
    @JvmStatic
    fun ordinalOf(value: Int): Int = value - 1
}
