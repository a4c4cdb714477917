/*
 * Shows player diagnostics as a titled grid of items. The init block inflates the layout, requires
 * a title and a list, sets the title text and picks a column count from the orientation.
 * setDiagnostics turns a PlayerDiagnostics into items through
 * DiagnosticItem.DiagnosticItems.buildItems and hands them to the list's adapter.
 */
package au.com.velsarex.player.mobile.tray.diagnostics

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import databinding.DiagnosticBinding
import app.ui.util.isTablet
import diagnosticlist.DiagnosticItemAdapter
import au.com.velsarex.ares.R
import au.com.velsarex.widgets.core.StmTextView
import diagnostics.DiagnosticItem
import player.diagnostics.PlayerDiagnostics
import views.ViewFinder as ViewLookup

class DiagnosticView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val binding: DiagnosticBinding

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_diagnostics, this, false)
        addView(view)
        // Either required child missing throws a NullPointerException naming the resource, so the
        // view cannot exist half-built.
        val diagnosticTitle = ViewLookup.findChildViewById(R.id.diagnostic_title, view) as StmTextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.diagnostic_title))
        val listDiagnostics = ViewLookup.findChildViewById(R.id.list_diagnostics, view) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.list_diagnostics))
        // The layout's root is expected to be a LinearLayout
        view as LinearLayout
        binding = DiagnosticBinding(diagnosticTitle, listDiagnostics)

        binding.diagnosticTitle.text = context.resources.getString(R.string.diagnostics)
        binding.listDiagnostics.apply {
            // With no item animator, a newly submitted list replaces the rows without change
            // animations.
            itemAnimator = null

            // Set method of span amounts depending on orientation and screen size
            val orientation = this.resources.configuration.orientation
            (this.layoutManager as GridLayoutManager).spanCount = when {
                orientation == Configuration.ORIENTATION_PORTRAIT -> 1
                orientation == Configuration.ORIENTATION_LANDSCAPE -> if (this.context.isTablet()) 3 else 2
                else -> 2
            }
            adapter = DiagnosticItemAdapter()
        }
    }

    private val itemAdapter
        get() = binding.listDiagnostics.adapter as DiagnosticItemAdapter

    fun setDiagnostics(diagnostics: PlayerDiagnostics) {
        // Each call builds a new item list from the snapshot passed in, and the adapter replaces
        // what it showed before.
        itemAdapter.submitList(DiagnosticItem.DiagnosticItems.buildItems(diagnostics))
    }
}
