package analytics

/**
 * A Runnable that hands its run on to the action given. kind 0: runs the action.
 */
class RunnableTask(private val action: () -> Unit, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> action()
        }
    }
}
