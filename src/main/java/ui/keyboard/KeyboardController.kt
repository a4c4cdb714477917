/*
 * Queues show or hide requests for one view's keyboard and applies them while browse runs.
 * Requests pass through a conflated channel. Browse loops until the channel closes, takes each
 * request, replaces it with a newer one if present, and calls the input method wrapper with the
 * view or its window token.
 */
package ui.keyboard

import android.view.View
import android.view.inputmethod.BaseInputConnection
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelIterator

class KeyboardController(
    val view: View,
) : z1.d_2 {
    val inputMethodManager: z1.b_2 =
        z1.c_2(
            view.context,
        )

    init {
        TextFieldValue(AnnotatedString(""), TextRange.Zero, null)
    }

    /**
     * Created on first access without locking, so it should only be read from one thread.
     */
    val inputConnection: Lazy<BaseInputConnection> =
        lazy(LazyThreadSafetyMode.NONE) {
            BaseInputConnection(view, false)
        }

    /**
     * Conflated: only the latest unreceived request is kept, so sending true and then false before
     * browse receives leaves only false.
     */
    val keyboardRequests: Channel<Boolean> = Channel(Channel.CONFLATED)

    override val layoutListener = LayoutChangeListener(this, 0)

    init {
        view.addOnAttachStateChangeListener(
            z1.h_2(this),
        )
    }

    suspend fun browse() {
        val iterator: ChannelIterator<Boolean> = keyboardRequests.iterator()
        while (iterator.hasNext()) {
            var showKeyboard = iterator.next()
            // A newer queued request, if any, overrides the one just received.
            val received = keyboardRequests.tryReceive()
            val pending = received.getOrNull()
            if (pending != null) {
                showKeyboard = pending
            }
            if (showKeyboard) {
                inputMethodManager.b(view)
            } else {
                inputMethodManager.a(view.windowToken)
            }
        }
    }
}
