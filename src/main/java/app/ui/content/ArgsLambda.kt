package app.ui.content

import j0.h_2

class ArgsLambda(
    private val label: String,
    private val route: String,
    private val args: Array<out Any?>
) : Function2<h_2, Int, Unit> {
    override fun invoke(composer: h_2, changed: Int) {
        // Skip when the inputs are unchanged and the composer allows it.
        if (((changed and 0xb) xor 2) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Spreads args so each element reaches styledItem as its own argument. An empty array
            // passes none.
            ViewStyler.styledItem(label, route, composer, *args)
        }
    }
}
