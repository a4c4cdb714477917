/*
 * Hosts ClosedCaptionsView in a bare Robolectric activity and checks how it renders a list of
 * subtitle options with one selected. Only the selected row shows its tick icon, and the selected
 * row's option is disabled. Tapping another row passes that language to the callback. An empty
 * option list shows the captions-not-available message instead. Rows are read through the
 * RecyclerView's view holders by adapter position, so the main looper must be idled after the
 * items and the selection are set.
 */
package au.com.velsarex.player.mobile.tray.closedcaptions

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.content.model2.SubtitleLanguage
import au.com.velsarex.ares.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ClosedCaptionsViewTest {

    @Test
    fun tappingAnOptionReachesTheCallbackAndTheSelectedOneIsTicked() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = ClosedCaptionsView(activity)
        activity.setContentView(view)
        val chosen = mutableListOf<SubtitleLanguage>()
        view.setOnClosedCaptionsOptionSelectedCallback { chosen += it }

        view.setClosedCaptionsOptionsListItems(listOf(SubtitleLanguage.OFF, SubtitleLanguage.ENGLISH))
        view.setSelectedClosedCaptionsOption(SubtitleLanguage.OFF)
        // Idling lets the list lay out its rows, so view holders exist at positions 0 and 1 before
        // they are looked up.
        shadowOf(Looper.getMainLooper()).idle()

        val list = view.findViewById<RecyclerView>(R.id.list_content_tray_menu_options)!!
        val off = list.findViewHolderForAdapterPosition(0)!!.itemView
        val english = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals(View.VISIBLE, off.findViewById<View>(R.id.button_icon)!!.visibility)
        // An unselected row's icon is INVISIBLE rather than GONE, so it keeps its space.
        assertEquals(View.INVISIBLE, english.findViewById<View>(R.id.button_icon)!!.visibility)
        assertFalse(off.findViewById<View>(R.id.menu_option)!!.isEnabled)
        assertEquals(View.GONE, view.findViewById<View>(R.id.captions_not_available_message)!!.visibility)

        // The click goes to the whole row. It records ENGLISH exactly once.
        english.performClick()
        assertEquals(listOf(SubtitleLanguage.ENGLISH), chosen)
    }

    @Test
    fun aStreamWithoutCaptionsShowsTheMessage() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = ClosedCaptionsView(activity)
        activity.setContentView(view)

        // No selection or callback is needed; the empty list alone shows the message.
        view.setClosedCaptionsOptionsListItems(emptyList())

        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.captions_not_available_message)!!.visibility)
    }
}
