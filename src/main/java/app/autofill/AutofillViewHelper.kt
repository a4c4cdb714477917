/*
 * Wraps a view and its Compose AutofillTree as an AutofillTarget, fetching the system
 * AutofillManager eagerly (throwing IllegalStateException when absent) and marking the view
 * important for autofill on construction.
 */
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.autofill

import android.view.View
import android.view.autofill.AutofillManager
import androidx.compose.ui.autofill.AutofillTree

internal class AutofillViewHelper(
    val view: View,
    val autofillTree: AutofillTree
) : AutofillTarget {

    val autofillManager: AutofillManager = view.context.getSystemService(AutofillManager::class.java) ?: throw
    IllegalStateException("Autofill service could not be located.")

    init {
        view.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES
    }
}
