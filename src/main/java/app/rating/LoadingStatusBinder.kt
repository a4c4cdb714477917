/*
 * Inflates the loading-status layout into a LoadingStatusView and binds its progress bar, error
 * message text and retry button into a LoadingStatusBinding. The lookups run in a fixed order and
 * stop at the first missing view.
 */
package app.rating

import android.content.Context
import android.view.LayoutInflater
import android.widget.ProgressBar
import au.com.velsarex.ares.R
import au.com.velsarex.common.widgets.LoadingStatusView
import au.com.velsarex.widgets.core.StmButton
import au.com.velsarex.widgets.core.StmTextView
import app.databinding.LoadingStatusBinding
import views.ViewFinder

internal class LoadingStatusBinder(
    private val context: Context,
    private val parent: LoadingStatusView
) : () -> LoadingStatusBinding {

    override fun invoke(): LoadingStatusBinding {
        val layoutInflater = LayoutInflater.from(context)
        val layoutResId = R.layout.loading_status_view
        // Inflating with a root attaches the views to parent, so the lookups search there; calling
        // invoke again adds a second copy.
        layoutInflater.inflate(layoutResId, parent)
        var id = R.id.animated_loading_progress
        val progressBar = ViewFinder.findChildViewById(R.id.animated_loading_progress, parent) as ProgressBar?
        if (progressBar != null) {
            id = R.id.loading_error_message
            val fSTextView = ViewFinder.findChildViewById(R.id.loading_error_message, parent) as StmTextView?
            if (fSTextView != null) {
                id = R.id.loading_retry_button
                val fSButton = ViewFinder.findChildViewById(R.id.loading_retry_button, parent) as StmButton?
                if (fSButton != null) {
                    return LoadingStatusBinding(progressBar, fSTextView, fSButton)
                }
            }
        }
        // id names the view whose lookup failed, for example loading_retry_button when the
        // progress bar and message were found but the button was not.
        val resourceName = parent.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
