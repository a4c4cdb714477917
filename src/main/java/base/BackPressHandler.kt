package base

/**
 * A screen that handles the back button itself. True when it consumed the press; false lets the
 * activity go back.
 */
interface BackPressHandler {
    fun onBackPressed(): Boolean
}
