package timing

import android.os.Handler
import android.os.Looper

/**
 * Runs work on the main thread after a delay.
 */
object Delays {

    fun runDelayed(delayMs: Long, block: () -> Unit) {
        Handler(Looper.getMainLooper()).postDelayed(block, delayMs)
    }
}
