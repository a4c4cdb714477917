/*
 * Shows the subtitle languages for the current stream as a selectable grid, or a "no captions"
 * message when there are none. The init block inflates the layout, looks up the two required
 * children and sets up the list. setClosedCaptionsOptionsListItems wraps each language in a
 * ClosedCaptionsState and keeps those states. setSelectedClosedCaptionsOption then flips their
 * isSelected flags in place, so the list must be set before a selection can be shown.
 */
package au.com.velsarex.player.mobile.tray.closedcaptions

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import databinding.ClosedCaptionsBinding
import captions.ClosedCaptionsAdapter
import app.ui.captions.ClosedCaptionsState
import app.ui.captions.NoOpOptionCallback
import app.ui.captions.OptionSelectedForwarder
import app.content.model2.SubtitleLanguage
import app.ui.content.ViewStyler
import app.ui.util.isTablet
import views.ViewFinder as ViewLookup
import au.com.velsarex.ares.R
import au.com.velsarex.widgets.core.StmTextView

class ClosedCaptionsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val binding: ClosedCaptionsBinding

    /**
     * Starts as a no-op and is replaced through setOnClosedCaptionsOptionSelectedCallback.
     */
    internal var onOptionSelectedCallback: (SubtitleLanguage) -> Unit = NoOpOptionCallback

    /**
     * Empty until options are set, so a selection made before then matches nothing.
     */
    private var closedCaptionsOptions = listOf<ClosedCaptionsState>()

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_closed_captions, this, false)
        addView(view)
        // A missing child view fails construction at once with the resource name in the message,
        // rather than failing later on a null.
        val captionsNotAvailableMessage = ViewLookup.findChildViewById(R.id.captions_not_available_message, view) as StmTextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.captions_not_available_message))
        val listContentTrayMenuOptions = ViewLookup.findChildViewById(R.id.list_content_tray_menu_options, view) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.list_content_tray_menu_options))
        // The layout's root is expected to be a ConstraintLayout
        view as ConstraintLayout
        binding = ClosedCaptionsBinding(listContentTrayMenuOptions, captionsNotAvailableMessage)

        binding.listContentTrayMenuOptions.apply {
            // Rows are refreshed with full rebinds after in-place flag changes, so no item
            // animator runs on those updates.
            itemAnimator = null

            // Set method of span amounts depending on orientation and screen size
            (layoutManager as GridLayoutManager).spanCount = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT && !context.isTablet()) 1 else 2
            adapter = ClosedCaptionsAdapter(
                closedCaptionsOptionSelected = OptionSelectedForwarder(this@ClosedCaptionsView)
            )
        }
    }

    private val closedCaptionsAdapter
        get() = binding.listContentTrayMenuOptions.adapter as ClosedCaptionsAdapter

    fun setClosedCaptionsOptionsListItems(ccOptions: List<SubtitleLanguage>) {
        closedCaptionsOptions = ccOptions.map { ClosedCaptionsState(it) }

        // An empty list shows the message instead of the grid rows; the message text is styled and
        // set on every call either way.
        binding.captionsNotAvailableMessage.isVisible = ccOptions.isEmpty()
        binding.captionsNotAvailableMessage.text = context
            .getString(R.string.cc_no_captions_for_stream)
            .let { ViewStyler.applyTextStyle(it, context) }

        // The adapter gets the stored states, which later selection changes mutate in place;
        // notifyDataSetChanged rebinds every row so the current flags are drawn.
        closedCaptionsAdapter.submitList(closedCaptionsOptions)
        closedCaptionsAdapter.notifyDataSetChanged()
    }

    /**
     * A null argument changes nothing, so the existing selection stays as it is.
     */
    fun setSelectedClosedCaptionsOption(closedCaptionsOption: SubtitleLanguage?) {
        if (closedCaptionsOption != null) {
            // Matching is by reference (===), so an equal SubtitleLanguage held in a different
            // instance is not found.
            val selectedIndex = closedCaptionsOptions.indexOfFirst { it.closedCaptionsOptions === closedCaptionsOption }
            // This finds the first entry still selected other than the new one. Example: for [A
            // selected, B], choosing B gives selectedIndex 1 and previousIndex 0, so B becomes
            // selected and A is cleared. Choosing an option not in the list still clears the old
            // selection.
            val previousIndex = closedCaptionsOptions.indexOfFirst { it.closedCaptionsOptions !== closedCaptionsOption && it.isSelected }
            if (selectedIndex > -1) {
                closedCaptionsOptions[selectedIndex].isSelected = true
            }
            if (previousIndex > -1) {
                closedCaptionsOptions[previousIndex].isSelected = false
            }
            // The same list is passed again with changed entries, and the full refresh below
            // redraws the flags.
            closedCaptionsAdapter.submitList(closedCaptionsOptions)
            closedCaptionsAdapter.notifyDataSetChanged()
        }
    }

    fun setOnClosedCaptionsOptionSelectedCallback(callback: (SubtitleLanguage) -> Unit) {
        onOptionSelectedCallback = callback
    }
}
