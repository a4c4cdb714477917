/*
 * Inflates the button's layout into a MyBingeButton and checks for its avatar image, icon image
 * and text view, in that order, before building a MyBingeButtonBinding from the icon and text.
 */
package app.rating

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import au.com.velsarex.ares.R
import au.com.velsarex.common.widgets.MyBingeButton
import au.com.velsarex.widgets.core.StmTextView
import app.databinding.MyBingeButtonBinding
import views.ViewFinder

internal class MyBingeButtonBinder(
    private val context: Context,
    private val parent: MyBingeButton
) : () -> MyBingeButtonBinding {

    override fun invoke(): MyBingeButtonBinding {
        val layoutInflater = LayoutInflater.from(context)
        val layoutResId = R.layout.view_my_ares_button
        // The layout is attached to parent, so each invocation adds its views under parent again.
        layoutInflater.inflate(layoutResId, parent)
        var id = R.id.my_binge_avatar_imageview
        val imageView = ViewFinder.findChildViewById(R.id.my_binge_avatar_imageview, parent) as ImageView?
        if (imageView != null) {
            id = R.id.my_binge_icon
            val imageView2 = ViewFinder.findChildViewById(R.id.my_binge_icon, parent) as ImageView?
            if (imageView2 != null) {
                id = R.id.my_binge_text
                val fSTextView = ViewFinder.findChildViewById(R.id.my_binge_text, parent) as StmTextView?
                if (fSTextView != null) {
                    return MyBingeButtonBinding(imageView2, fSTextView)
                }
            }
        }
        // Reached on the first null lookup; id still holds that view's ID, such as my_binge_icon
        // when only the avatar was found.
        val resourceName = parent.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
