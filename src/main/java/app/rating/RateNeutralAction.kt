/*
 * Primary-dialog neutral handler that closes the dialog without opening a secondary flow and
 * reports PRIMARY style, NEUTRAL type and the neutral button's label.
 */
package app.rating

import android.content.DialogInterface
import analytics.StringResources
import au.com.velsarex.ares.R

public class RateNeutralAction(
    val controller: RateUsController
) : (DialogInterface, Int) -> Unit {

    override fun invoke(dialog: DialogInterface, integer: Int) {
        dialog.dismiss()
        controller.onOptionSelected(
            DialogButtonStyle.PRIMARY,
            DialogButtonType.NEUTRAL,
            StringResources.getString(R.string.rate_us_primary_neu_btn)
        )
    }
}
