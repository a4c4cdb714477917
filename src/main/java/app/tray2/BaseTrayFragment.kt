package app.tray2

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import au.com.velsarex.player.mobile.tray.ChannelsView
import au.com.velsarex.player.mobile.tray.closedcaptions.ClosedCaptionsView
import android.view.View
import au.com.velsarex.player.mobile.tray.qualityoptions.QualityOptionsView
import viewmodel.ViewModelCreator

/**
 * The player tray's views and factory, shared by the tray fragments; a tray tells whether it is
 * the portrait one.
 */
abstract class BaseTrayFragment : Fragment() {

    lateinit var videoPlayerVMFactory: ViewModelCreator<*>

    lateinit var trayLayout: ConstraintLayout

    /** The menu list. */
    lateinit var trayRecycler: RecyclerView

    /** The channels panel, slid in when the related-channels menu is chosen. */
    lateinit var stmRecycler: ChannelsView

    /** The content tiles. */
    lateinit var contentRecycler: RecyclerView

    lateinit var errorView: TextView

    lateinit var diagnosticsView: View

    lateinit var qualityOptionsView: QualityOptionsView

    lateinit var closedCaptionsOptionsView: ClosedCaptionsView

    /** The hint line under the tray. */
    var trayMessage: TextView? = null

    val audioOptionsView get() = qualityOptionsView.binding.trayContentAudioOptionView

    val videoOptions get() = qualityOptionsView.binding.trayContentVideoOptionView

    abstract fun isPortraitView(): Boolean

    fun getChannelsView(): ChannelsView = stmRecycler

    fun getRecyclerView(): RecyclerView = contentRecycler

    fun getMessageView(): TextView? = trayMessage

    fun getBottomTrayTitle(): TextView? = trayMessage
}
