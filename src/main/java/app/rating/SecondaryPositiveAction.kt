/*
 * Secondary-dialog positive handler that dismisses the dialog and reports the choice to the
 * controller with POSITIVE type.
 */
package app.rating

import android.content.DialogInterface
import analytics.StringResources
import au.com.velsarex.ares.R

public class SecondaryPositiveAction(
    val positive: Boolean,
    val controller: RateUsController
) : (DialogInterface, Int) -> Unit {

    /**
     * Secondary positive button clicked in either the positive or the negative flow
     */
    override fun invoke(dialog: DialogInterface, integer: Int) {
        dialog.dismiss()
        // As in the negative handler, positive selects SECONDARY_POSITIVE or SECONDARY_NEGATIVE,
        // but the label here is the flow's positive button text itself rather than a description.
        val posBtnFeedback =
            if (positive) DialogButtonStyle.SECONDARY_POSITIVE else DialogButtonStyle.SECONDARY_NEGATIVE
        val posBtnText = StringResources.getString(
            if (positive) R.string.rate_us_secondary_positive_flow_pos_btn
            else R.string.rate_us_secondary_negative_flow_pos_btn
        )
        controller.onOptionSelected(posBtnFeedback, DialogButtonType.POSITIVE, posBtnText)
    }
}
