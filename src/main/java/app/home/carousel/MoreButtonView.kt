/*
 * Builds a layout holding one button whose text comes from a Button model and whose click runs a
 * callback supplied by the caller.
 */
package app.home.carousel

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.content.model.NavSectionType
import au.com.velsarex.ares.R
import au.com.velsarex.widgets.core.StmButton
import au.com.velsarex.network.model.home.Button
import bindings.MoreButtonBinding
import views.ViewFinder as ViewLookup

class MoreButtonView(context: Context) : ConstraintLayout(context, null, 0) {
    /**
     * Inflation runs on first access to binding, not at construction; a layout without more_button
     * throws NullPointerException naming that resource.
     */
    private val bindingLazy = lazy {
        LayoutInflater.from(context).inflate(R.layout.item_hero_more_item, this)
        val moreButton = ViewLookup.findChildViewById<StmButton>(R.id.more_button, this)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(resources.getResourceName(R.id.more_button))
            )
        MoreButtonBinding(moreButton)
    }

    private val binding: MoreButtonBinding
        get() = bindingLazy.value

    fun bindButton(button: Button?, callback: () -> Unit) {
        // Watchlist buttons show an add or remove label depending on isSelected, other types show
        // their own label, and a null button or label gives empty text.
        val defaultLabel = if (button?.isSelected == true) "Remove From BingeLists" else "Add To BingeLists"
        binding.moreButton.text =
            if (button?.type == NavSectionType.WATCHLIST) defaultLabel else (button?.label ?: "")
        binding.moreButton.setOnClickListener { callback() }
    }

    companion object {
        @JvmField
        val DEFAULT_STYLE: Int = 0
    }
}
