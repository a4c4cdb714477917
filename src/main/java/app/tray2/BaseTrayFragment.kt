package app.tray2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import au.com.velsarex.ares.R
import au.com.velsarex.player.common.multi.SplitviewButton
import au.com.velsarex.player.mobile.tray.ChannelsView
import au.com.velsarex.player.mobile.tray.closedcaptions.ClosedCaptionsView
import au.com.velsarex.player.mobile.tray.diagnostics.DiagnosticView
import au.com.velsarex.player.mobile.tray.qualityoptions.QualityOptionsView
import au.com.velsarex.player.mobile.utils.SlidableConstraintLayout
import viewmodel.ViewModelCreator

/**
 * The player tray's views and factory, shared by the tray fragments; a tray tells whether it is
 * the portrait one, which picks its layout.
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

    lateinit var diagnosticsView: DiagnosticView

    lateinit var qualityOptionsView: QualityOptionsView

    lateinit var closedCaptionsOptionsView: ClosedCaptionsView

    /** The hint line under the tray. */
    var trayMessage: TextView? = null

    val audioOptionsView get() = qualityOptionsView.binding.trayContentAudioOptionView

    val videoOptions get() = qualityOptionsView.binding.trayContentVideoOptionView

    /** The content tiles' adapter (set in onViewCreated). */
    val multiViewAdapter get() = contentRecycler.adapter as HeroCarouselAdapter

    abstract fun isPortraitView(): Boolean

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = if (isPortraitView()) R.layout.fragment_player_tray_portrait else R.layout.fragment_player_tray
        val root = inflater.inflate(layout, container, false) as ConstraintLayout
        trayLayout = root
        trayRecycler = root.requireViewById<RecyclerView>(R.id.tray_menu_recycler)
        stmRecycler = root.requireViewById<ChannelsView>(R.id.tray_channels_view)
        contentRecycler = root.requireViewById<RecyclerView>(R.id.tray_content_recycler)
        errorView = root.requireViewById<TextView>(R.id.tray_error_text)
        diagnosticsView = root.requireViewById<DiagnosticView>(R.id.tray_diagnostics_view)
        qualityOptionsView = root.requireViewById<QualityOptionsView>(R.id.tray_quality_options_view)
        closedCaptionsOptionsView = root.requireViewById<ClosedCaptionsView>(R.id.tray_closed_captions_view)
        trayMessage = root.findViewById<TextView>(R.id.tray_message)
        return root
    }

    fun getChannelsView(): ChannelsView = stmRecycler

    fun getRecyclerView(): RecyclerView = contentRecycler

    fun getMessageView(): TextView? = trayMessage

    fun getBottomTrayTitle(): TextView? = trayMessage

    /** The "enter multi view" button, once the view exists. */
    fun getSplitviewButtonOrNull(): SplitviewButton? = view?.findViewById<SplitviewButton>(R.id.enter_multi_button)

    /** The portrait tray's own views; only the portrait tray has them. */
    fun getPortraitBinding(): PortraitBinding = PortraitBinding(requireView())

    /** The top and bottom trays' own views; the portrait tray has none of them. */
    fun getLayoutBinding(): LayoutBinding = LayoutBinding(requireView())

    class PortraitBinding(root: View) {
        val multiSelectorList: RecyclerView = root.requireViewById<RecyclerView>(R.id.multi_selector_list)
        val multiViewGroup: Group = root.requireViewById<Group>(R.id.multi_view_group)
        val standardViewGroup: Group = root.requireViewById<Group>(R.id.standard_view_group)
    }

    class LayoutBinding(root: View) {
        val slidableLayout: SlidableConstraintLayout = root as SlidableConstraintLayout
        val trayHandle: ImageView = root.requireViewById<ImageView>(R.id.tray_handle)
        val headerView: View = root.requireViewById<View>(R.id.tray_header)
    }
}
