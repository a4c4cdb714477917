package player.ui

/** Gets the player's back presses first; returns true when it has handled the press. */
interface BackPressListener {
    fun handleBackPress(): Boolean
}
