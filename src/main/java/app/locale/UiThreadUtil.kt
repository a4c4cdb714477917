package app.locale

import android.os.Handler
import android.os.Looper

/**
 * Runs work later on the main thread. An instance is the component's module the navigator is
 * bound to.
 */
class UiThreadUtil {
    companion object {
        private val handler by lazy { Handler(Looper.getMainLooper()) }

        fun postDelayed(delayMillis: Long, runnable: Runnable) {
            handler.postDelayed(runnable, delayMillis)
        }

        fun runDelayed(delayMillis: Long, block: () -> Unit) {
            handler.postDelayed(block, delayMillis)
        }
    }
}
