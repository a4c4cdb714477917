/*
 * Inflates the on/off settings menu layout into an OnOffSettingsMenuView and binds its off and on
 * check buttons, description text and title text into an OnOffSettingsBinding. The four lookups
 * run in that order, each only after the previous view was found.
 */
package app.rating

import android.content.Context
import android.view.LayoutInflater
import au.com.velsarex.ares.R
import au.com.velsarex.common.widgets.OnOffSettingsMenuView
import au.com.velsarex.widgets.core.StmTextView
import au.com.velsarex.widgets.core.StmCheckButton
import app.databinding.OnOffSettingsBinding
import views.ViewFinder

internal class OnOffSettingsBinder(
    private val context: Context,
    private val parent: OnOffSettingsMenuView
) : () -> OnOffSettingsBinding {

    override fun invoke(): OnOffSettingsBinding {
        val layoutInflater = LayoutInflater.from(context)
        val layoutResId = R.layout.view_on_off_settings_menu
        // Inflating with parent as root attaches the views to it, which the lookups rely on; a
        // second invoke inflates a second copy.
        layoutInflater.inflate(layoutResId, parent)
        var id = R.id.on_off_btn_off
        val stmCheckButton = ViewFinder.findChildViewById(R.id.on_off_btn_off, parent) as StmCheckButton?
        if (stmCheckButton != null) {
            id = R.id.on_off_btn_on
            val stmCheckButton2 = ViewFinder.findChildViewById(R.id.on_off_btn_on, parent) as StmCheckButton?
            if (stmCheckButton2 != null) {
                id = R.id.on_off_menu_description
                val fSTextView = ViewFinder.findChildViewById(R.id.on_off_menu_description, parent) as StmTextView?
                if (fSTextView != null) {
                    id = R.id.on_off_menu_title
                    val fSTextView2 = ViewFinder.findChildViewById(R.id.on_off_menu_title, parent) as StmTextView?
                    if (fSTextView2 != null) {
                        return OnOffSettingsBinding(
                            stmCheckButton,
                            stmCheckButton2,
                            fSTextView,
                            fSTextView2
                        )
                    }
                }
            }
        }
        // id holds the first ID that came back null, for example on_off_menu_description when both
        // check buttons exist but the description view does not.
        val resourceName = parent.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
