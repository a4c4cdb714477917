package app.ui.content

import androidx.compose.ui.platform.e2_2
import h0.g3_2
import j0.h_2
import util.collections.a_2

object ComposableSingletons {
    /**
     * Created once when this object loads; every NextButtonLambda passes this same instance as its
     * button content.
     */
    @JvmField
    var nextLabel: a_2 = e2_2.j(-985537615, NextLabelLambda, false)

    /** Shows the "Next" text. */
    object NextLabelLambda : Function2<h_2, Int, Unit> {
        override fun invoke(composer: h_2, changed: Int) {
            // Skip when the inputs are unchanged and the composer allows it.
            if (((changed and 0xb) xor 2) == 0 && composer.e()) {
                composer.v()
            } else {
                g3_2.c("Next", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 6, 0, 65534)
            }
        }
    }
}
