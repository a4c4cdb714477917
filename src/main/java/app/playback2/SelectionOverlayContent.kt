/*
 * Draws the fragment's selection overlay for one selection and skips recomposition when Compose
 * reports nothing to redo.
 */
package app.playback2

import androidx.compose.runtime.Composer
import app.content.model2.PlaybackModel
import kotlin.Unit

/**
 * Composable content that displays a selection overlay for the given [selection].
 */
class SelectionOverlayContent(
    private val playerFragment: PlaybackFragment,
    private val selection: PlaybackModel
) : (Composer, Int) -> Unit {
    override operator fun invoke(composer: Composer, changed: Int) {
        if (changed and 0b1011 xor 0b0010 != 0 || composer.skipping.not()) {
            // When the fragment has no selection overlay, nothing is drawn in this group.
            playerFragment.selectionOverlay?.invoke(selection, composer, 8)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
