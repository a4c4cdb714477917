/*
 * Inflates the top bar layout into the given AppTopBar and gathers its five required child views
 * into an AppTopBarBinding. Invoking the object runs the whole sequence, so it can serve wherever
 * a no-argument factory for the binding is expected. Each lookup runs only after the previous one
 * succeeded. Because id always holds the view currently being looked up, the first missing view is
 * the one reported.
 */
package app.rating

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.mediarouter.app.MediaRouteButton
import au.com.velsarex.ares.R
import au.com.velsarex.common.widgets.AppTopBar
import au.com.velsarex.common.widgets.BackButton
import au.com.velsarex.widgets.core.StmTextView
import app.databinding.AppTopBarBinding
import views.ViewFinder

internal class AppTopBarBinder(
    private val context: Context,
    private val parent: AppTopBar
) : () -> AppTopBarBinding {

    override fun invoke(): AppTopBarBinding {
        val layoutInflater = LayoutInflater.from(context)
        val layoutResId = R.layout.app_top_bar
        // The two-argument inflate attaches the layout to parent, which is why the lookups below
        // search parent; each invocation adds another copy of the layout.
        layoutInflater.inflate(layoutResId, parent)
        var id = R.id.cast_button
        val mediaRouteButton =
            ViewFinder.findChildViewById(R.id.cast_button, parent) as MediaRouteButton?
        if (mediaRouteButton != null) {
            id = R.id.top_bar_back_btn
            val backButton = ViewFinder.findChildViewById(R.id.top_bar_back_btn, parent) as BackButton?
            if (backButton != null) {
                id = R.id.top_bar_hamburger_btn
                val imageView = ViewFinder.findChildViewById(R.id.top_bar_hamburger_btn, parent) as ImageView?
                if (imageView != null) {
                    id = R.id.top_bar_search_btn
                    val imageView2 = ViewFinder.findChildViewById(R.id.top_bar_search_btn, parent) as ImageView?
                    if (imageView2 != null) {
                        id = R.id.top_bar_title
                        val fSTextView = ViewFinder.findChildViewById(R.id.top_bar_title, parent) as StmTextView?
                        if (fSTextView != null) {
                            return AppTopBarBinding(
                                mediaRouteButton,
                                backButton,
                                imageView,
                                imageView2,
                                fSTextView
                            )
                        }
                    }
                }
            }
        }
        // Example: if the cast and back buttons are found but the hamburger button is not, id is
        // top_bar_hamburger_btn here and the message names that resource.
        val resourceName = parent.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
