package ui.keyboard

import android.view.View
import android.view.inputmethod.BaseInputConnection
import kotlin.LazyThreadSafetyMode

class KeyboardController(
    val view: View,
) : z1.d_2 {
    val inputMethodManager: z1.b_2 =
        z1.c_2(
            view.context,
        )

    init {
        z1.e_2(u1.b_2(""), u1.q_2.c, null)
    }

    val inputConnection: Lazy<BaseInputConnection> =
        lazy(LazyThreadSafetyMode.NONE) {
            BaseInputConnection(view, false)
        }

    val keyboardRequests: yf.a_2<Boolean> = a2.b_2.c(-1)

    val layoutListener = LayoutChangeListener(this, 0)

    init {
        view.addOnAttachStateChangeListener(
            z1.h_2(this),
        )
    }

    /**
     * Suspends between requests and returns only once the iterator reports no more elements.
     */
    suspend fun browse() {
        val iterator: yf.i_2<Boolean> = yf.a_2.a_3(keyboardRequests)
        while (iterator.a()) {
            var showKeyboard = iterator.next()
            // A newer queued request, if any, overrides the one just received.
            val received = keyboardRequests.e()
            // A yf.j_2.b_2 result counts as nothing pending, so the value from next() is kept.
            val pending = (if (received is yf.j_2.b_2) null else received) as Boolean?
            if (pending != null) {
                showKeyboard = pending
            }
            // True shows the keyboard for this view; false hides it by window token.
            if (showKeyboard) {
                inputMethodManager.b(view)
            } else {
                inputMethodManager.a(view.windowToken)
            }
        }
    }
}
