/*
 * Function object that inflates the full-page error layout into the given parent, then looks up
 * the required child views and returns them wrapped in a FullScreenErrorBinding.
 */
package app.ui.widgets

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import au.com.velsarex.ares.R
import au.com.velsarex.common.carousel.widget.FullScreenError
import au.com.velsarex.common.widgets.core.FSButton
import au.com.velsarex.common.widgets.core.FSTextView
import q5.FullScreenErrorBinding
import views.ViewFinder

internal class FullScreenErrorBinder(
    private val context: Context,
    private val parent: FullScreenError
) : () -> FullScreenErrorBinding {
    override fun invoke(): FullScreenErrorBinding {
        val inflater = LayoutInflater.from(context)
        // With a non-null root, inflate attaches the new views to parent, which is why the lookups
        // below search parent.
        inflater.inflate(R.layout.layout_full_page_error, parent)

        // Tracks the view being looked up so a missing one can be reported
        var missingId = R.id.binge_logo
        // missingId moves forward before each lookup, so on failure it names the first absent
        // view; e.g. logo and button found but message missing leaves error_message. The logo is
        // only checked for, not kept.
        if ((ViewFinder.findChildViewById<android.view.View>(R.id.binge_logo, parent) as ImageView?) != null) {
            missingId = R.id.error_button
            val errorButton = ViewFinder.findChildViewById<android.view.View>(R.id.error_button, parent) as FSButton?
            if (errorButton != null) {
                missingId = R.id.error_message
                val errorMessage = ViewFinder.findChildViewById<android.view.View>(R.id.error_message, parent) as FSTextView?
                if (errorMessage != null) {
                    missingId = R.id.error_title
                    val errorTitle = ViewFinder.findChildViewById<android.view.View>(R.id.error_title, parent) as FSTextView?
                    if (errorTitle != null) {
                        return FullScreenErrorBinding(errorButton, errorMessage, errorTitle)
                    }
                }
            }
        }
        // getResourceName gives the package:type/entry form of the id for the exception message.
        val resourceName = parent.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
