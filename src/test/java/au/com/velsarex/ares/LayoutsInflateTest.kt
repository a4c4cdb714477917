package au.com.velsarex.ares

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import java.io.File
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.xmlpull.v1.XmlPullParser

/**
 * Inflates every layout of src/main/res/layout whose view classes (and those of its includes) are
 * in the build, with the app theme, into a parent (so merge layouts inflate too). Layouts holding
 * views still out of the build are left out.
 */
@RunWith(RobolectricTestRunner::class)
class LayoutsInflateTest {

    private val context: Context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Ares)

    @Test
    fun everyLayoutWhoseViewsAreInTheBuildInflates() {
        val inflater = LayoutInflater.from(context)
        val inflated = File("src/main/res/layout").list()!!.sorted().map { it.removeSuffix(".xml") }
            .filter { name ->
                val id = R.layout::class.java.getField(name).getInt(null)
                viewClassesLoad(id) && inflater.inflate(id, FrameLayout(context), true).let {
                    assertNotNull(name, it)
                    true
                }
            }
        assertTrue(inflated.isNotEmpty())
    }

    private fun viewClassesLoad(layoutId: Int): Boolean {
        val parser = context.resources.getLayout(layoutId)
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType != XmlPullParser.START_TAG) continue
            val loads = when (val tag = parser.name) {
                "merge" -> true
                "include" -> viewClassesLoad(parser.getAttributeResourceValue(null, "layout", 0))
                else -> runCatching {
                    Class.forName(if ('.' in tag) tag else if (tag == "View" || tag == "ViewStub") "android.view.$tag" else "android.widget.$tag")
                }.getOrNull() != null
            }
            if (!loads) return false
        }
        return true
    }
}
