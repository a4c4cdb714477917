/*
 * Primary-dialog positive handler that opens the secondary positive flow, closes the dialog it was
 * clicked in, then reports PRIMARY style, POSITIVE type and the button's label to the controller.
 */
package app.rating

import android.content.DialogInterface
import analytics.StringResources
import au.com.velsarex.ares.R

public class RatePositiveAction(
    val controller: RateUsController
) : (DialogInterface, Int) -> Unit {

    /**
     * Primary positive button clicked to open secondary positive flow
     */
    override fun invoke(dialog: DialogInterface, integer: Int) {
        controller.showPositiveFlow()
        dialog.dismiss()
        controller.onOptionSelected(
            DialogButtonStyle.PRIMARY,
            DialogButtonType.POSITIVE,
            StringResources.getString(R.string.rate_us_primary_pos_btn)
        )
    }
}
