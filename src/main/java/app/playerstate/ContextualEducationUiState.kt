/*
 * Holds a two-value visibility flag that defaults to VISIBLE.
 */
package app.playerstate

data class ContextualEducationUiState(
    val visibility: Visibility = Visibility.VISIBLE
) {
    enum class Visibility {
        VISIBLE, HIDDEN
    }
}
