/*
 * Drives the secondary rate-us dialog and routes every button choice to one result handler. The
 * three primary actions are created with the controller and call back into showPositiveFlow or
 * showNegativeFlow. Those methods fill the title, message and button texts and then call
 * showDialog. showDialog reads these fields, so they must be set first, and it replaces any dialog
 * still held in alertDialog. Each secondary button carries the flow flag, so its action can report
 * which flow the user was in.
 */
package app.rating

import android.content.Context
import android.graphics.Rect
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import base.AppContext
import au.com.velsarex.ares.R
import au.com.velsarex.ares.main.DialogResultHandler
import au.com.velsarex.ares.main.MainActivity
import analytics.StringResources
import app.ui.util.isLandscape
import app.ui.util.isTablet

class RateUsController(
    context: MainActivity,
    onOptionSelected: DialogResultHandler
) {

    companion object {
        fun setDialogWidth(dialog: AlertDialog, isPositiveFlow: Boolean) {
            // Only tablets get a fixed dialog width
            if (AppContext.get().isTablet()) {
                val rect = Rect()
                dialog.window?.decorView?.getWindowVisibleDisplayFrame(rect)
                // Portrait uses 35% and landscape 30% of the visible frame width, so a 1600 px
                // portrait frame gives 560 px; -2 is WRAP_CONTENT, so the height follows the
                // content.
                val width = ((if (isPositiveFlow) {
                    if (!dialog.context.isLandscape) 0.35f else 0.3f
                } else {
                    if (!dialog.context.isLandscape) 0.35f else 0.3f
                }) * rect.width()).toInt()
                dialog.window?.setLayout(width, -2)
            }
        }
    }

    val context: Context = context

    val onOptionSelected: (DialogButtonStyle, DialogButtonType, String) -> Unit = onOptionSelected

    val negativeAction: RateNegativeAction = RateNegativeAction(this)

    var alertDialog: AlertDialog? = null

    val neutralAction: RateNeutralAction = RateNeutralAction(this)

    var title: String = ""

    var message: String = ""

    var negativeText: String = ""

    val positiveAction: RatePositiveAction = RatePositiveAction(this)

    var positiveText: String = ""

    fun showDialog(isPositiveFlow: Boolean) {
        val builder = AlertDialog.Builder(this.context, R.style.RateUsDialogPromptStyle)
        builder.setPositiveButton(
            this.positiveText,
            SecondaryPositiveDialogListener(SecondaryPositiveAction(isPositiveFlow, this))
        )
        builder.setNegativeButton(
            this.negativeText,
            SecondaryNegativeDialogListener(SecondaryNegativeAction(isPositiveFlow, this))
        )
        builder.setTitle(this.title)
        builder.setMessage(this.message)
        // Back presses and outside taps cannot close the dialog, so it ends only through a button,
        // whose action dismisses it and reports the choice.
        builder.setCancelable(false)
        // Only one secondary dialog stays on screen: the previous one is dismissed before the new
        // one is stored below.
        this.alertDialog?.dismiss()
        val create = builder.create()
        create.show()
        setDialogWidth(create, false)
        // getButton returns null until the dialog has been created, so the colouring comes after
        // show(); -1 is the positive button and -2 the negative button.
        create.getButton(-1).setTextColor(ContextCompat.getColor(create.context, R.color.ares))
        create.getButton(-2).setTextColor(ContextCompat.getColor(create.context, R.color.black))
        this.alertDialog = create
    }

    public fun showNegativeFlow() {
        this.title = StringResources.getString(R.string.rate_us_secondary_negative_flow_title_txt)
        this.message = StringResources.getString(R.string.rate_us_secondary_negative_flow_msg_txt)
        this.positiveText =
            StringResources.getString(R.string.rate_us_secondary_negative_flow_pos_btn)
        this.negativeText =
            StringResources.getString(R.string.rate_us_secondary_negative_flow_neg_btn)
        showDialog(false)
    }

    public fun showPositiveFlow() {
        this.title = StringResources.getString(R.string.rate_us_secondary_positive_flow_title_txt)
        this.message = StringResources.getString(R.string.rate_us_secondary_positive_flow_msg_txt)
        this.positiveText =
            StringResources.getString(R.string.rate_us_secondary_positive_flow_pos_btn)
        this.negativeText =
            StringResources.getString(R.string.rate_us_secondary_positive_flow_neg_btn)
        showDialog(true)
    }
}
