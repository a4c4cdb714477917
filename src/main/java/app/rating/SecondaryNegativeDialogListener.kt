/*
 * Adapts a SecondaryNegativeAction to DialogInterface.OnClickListener, forwarding each click's
 * dialog and button index to it unchanged.
 */
package app.rating

import android.content.DialogInterface

public class SecondaryNegativeDialogListener(
    action: SecondaryNegativeAction
) : DialogInterface.OnClickListener {

    val function: (DialogInterface, Int) -> Unit = action

    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        this.function.invoke(dialogInterface, i)
    }
}
