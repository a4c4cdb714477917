/*
 * Listener that ignores every state; the default for LoadingStateController.
 */
package analytics

object NoOpStateListener : (LoadingState) -> Unit {
    override fun invoke(state: LoadingState) {}
}
