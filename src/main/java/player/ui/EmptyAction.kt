/*
 * Shared no-op function object, and the default value of MediaPlayerController.onReady.
 */
package player.ui

object EmptyAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
