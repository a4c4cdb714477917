package views

import android.view.View
import android.view.ViewGroup

/** Finds a view by id among the children of a root view (the root itself is not matched). */
object ViewFinder {
    @JvmStatic
    fun <T : View> findChildViewById(id: Int, rootView: View): T? {
        if (rootView !is ViewGroup) return null
        for (i in 0 until rootView.childCount) {
            val view = rootView.getChildAt(i).findViewById<T>(id)
            if (view != null) return view
        }
        return null
    }

    @JvmStatic
    fun <T : View> findChildView(id: Int, rootView: View): T? = findChildViewById(id, rootView)

    @JvmStatic
    fun <T : View> findChild(id: Int, rootView: View): T? = findChildViewById(id, rootView)
}
