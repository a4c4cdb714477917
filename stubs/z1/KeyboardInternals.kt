// Stands in for Compose UI's text-input internals (package androidx.compose.ui.text.input) that the
// shrinker inlined into ui/keyboard/KeyboardController.kt under short names: the keyboard service
// role, its input-method manager and the attach listener. The work is handed on to Android's
// InputMethodManager and the view tree.
package z1

import android.content.Context
import android.os.IBinder
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager

/** The platform text-input service role a keyboard controller plays: it keeps a layout listener on the view tree. */
interface d_2 {
    val layoutListener: ViewTreeObserver.OnGlobalLayoutListener
}

/** Hides (a) and shows (b) the software keyboard. */
interface b_2 {
    fun a(windowToken: IBinder?)
    fun b(view: View)
}

/** [b_2] through the system input-method manager of [context]. */
class c_2(context: Context) : b_2 {
    private val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    override fun a(windowToken: IBinder?) {
        imm.hideSoftInputFromWindow(windowToken, 0)
    }

    override fun b(view: View) {
        imm.showSoftInput(view, 0)
    }
}

/** Keeps the controller's layout listener on the root view's tree while its view is attached. */
class h_2(private val controller: d_2) : View.OnAttachStateChangeListener {
    private val listener: ViewTreeObserver.OnGlobalLayoutListener get() = controller.layoutListener

    override fun onViewAttachedToWindow(v: View) {
        v.rootView.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    override fun onViewDetachedFromWindow(v: View) {
        v.rootView.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }
}
