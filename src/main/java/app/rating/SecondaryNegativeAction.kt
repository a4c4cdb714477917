/*
 * Secondary-dialog negative handler that dismisses the dialog and reports the choice to the
 * controller with NEGATIVE type.
 */
package app.rating

import android.content.DialogInterface
import analytics.StringResources
import au.com.velsarex.ares.R

public class SecondaryNegativeAction(
    val positive: Boolean,
    val controller: RateUsController
) : (DialogInterface, Int) -> Unit {

    /**
     * Secondary negative button clicked in either the positive or the negative flow
     */
    override fun invoke(dialog: DialogInterface, integer: Int) {
        dialog.dismiss()
        // The style records the flow rather than the button: true gives SECONDARY_POSITIVE and
        // false gives SECONDARY_NEGATIVE, and the label is that flow's negative-button description
        // string.
        val negBtnFeedback =
            if (positive) DialogButtonStyle.SECONDARY_POSITIVE else DialogButtonStyle.SECONDARY_NEGATIVE
        val negBtnText = StringResources.getString(
            if (positive) R.string.rate_us_secondary_positive_flow_neg_btn_desc
            else R.string.rate_us_secondary_negative_flow_neg_btn_desc
        )
        controller.onOptionSelected(negBtnFeedback, DialogButtonType.NEGATIVE, negBtnText)
    }
}
