package app.ui.content

import j0.h_2

/**
 * Renders one styled item from label and route, passing no extra arguments to styledItem.
 */
class LabeledTextLambda(
    private val label: String,
    private val route: String
) : Function2<h_2, Int, Unit> {
    override fun invoke(composer: h_2, changed: Int) {
        // Skip when the inputs are unchanged and the composer allows it.
        if (((changed and 0xb) xor 2) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            ViewStyler.styledItem(label, route, composer)
        }
    }
}
