/*
 * Builds a vertical list of MoreButtonView rows, separated by the button_divider drawable. bindTo
 * rebuilds the list from button data, and picks each row's click handler from the button's
 * NavSectionType.
 */
package au.com.velsarex.common.carousel

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.content.model.NavSectionType
import app.home.carousel.MoreButtonView
import au.com.velsarex.ares.R
import au.com.velsarex.network.model.home.Button

class HeroMoreButtonsLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs, 0) {

    init {
        orientation = VERTICAL
        showDividers = SHOW_DIVIDER_MIDDLE
        dividerDrawable = context.getDrawable(R.drawable.button_divider)
    }

    /**
     * One row per button of the title, each running the handler its type names; buttons of other
     * types are not shown.
     */
    fun bindTo(
        buttons: List<Button>?,
        watchHandler: () -> Unit,
        liveHandler: () -> Unit,
        resumeHandler: () -> Unit,
        trailerHandler: () -> Unit,
        addListHandler: () -> Unit,
        surpriseMeHandler: () -> Unit
    ) {
        // Clears the old rows, so calling bindTo again replaces the list instead of adding to it.
        removeAllViews()
        // A null list leaves the layout empty once the rows are removed.
        buttons.orEmpty().forEach { button ->
            val handler = when (button.type) {
                // MAIN and START both map to watchHandler.
                NavSectionType.MAIN, NavSectionType.START -> watchHandler
                NavSectionType.LIVE -> liveHandler
                NavSectionType.RESUME -> resumeHandler
                NavSectionType.TRAILER -> trailerHandler
                NavSectionType.WATCHLIST -> addListHandler
                NavSectionType.SURPRISEME -> surpriseMeHandler
                else -> return@forEach
            }
            // Reached only for a matched type, because the else branch skips the button and moves
            // on to the next one.
            addButton(button, handler)
        }
    }

    /**
     * Public, and it checks neither the type nor null. The button goes to bindButton as it is, and
     * a row is always added.
     */
    fun addButton(button: Button?, onClick: () -> Unit) {
        addView(
            MoreButtonView(context).also { view ->
                view.bindButton(button, onClick)
            }
        )
    }
}
