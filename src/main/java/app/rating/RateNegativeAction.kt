/*
 * Primary-dialog negative handler that opens the secondary negative flow, closes the dialog it was
 * clicked in, then reports PRIMARY style, NEGATIVE type and the button's label to the controller.
 */
package app.rating

import android.content.DialogInterface
import analytics.StringResources
import au.com.velsarex.ares.R

public class RateNegativeAction(
    val controller: RateUsController
) : (DialogInterface, Int) -> Unit {

    /**
     * Primary negative button clicked to open secondary negative flow
     */
    override fun invoke(dialog: DialogInterface, integer: Int) {
        controller.showNegativeFlow()
        dialog.dismiss()
        controller.onOptionSelected(
            DialogButtonStyle.PRIMARY,
            DialogButtonType.NEGATIVE,
            StringResources.getString(R.string.rate_us_primary_neg_btn)
        )
    }
}
