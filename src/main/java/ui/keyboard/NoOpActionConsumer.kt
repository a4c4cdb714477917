package ui.keyboard

/**
 * Ignores the action it receives, for callers that need a consumer but no action.
 */
object NoOpActionConsumer : (z1.a_2) -> Unit {
    override fun invoke(action: z1.a_2) {
    }
}
