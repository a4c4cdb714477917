package base

/**
 * A screen that handles the back button itself. True when it consumed the press; false lets the
 * activity go back (the default, for screens that only mark themselves, as the dev settings do).
 */
interface BackPressHandler {
    fun onBackPressed(): Boolean = false
}
