/*
 * Shows one of the given items at a time and lets the user step to the next one. StateLambda
 * creates an index holder starting at 0. It shares that same holder with NextButtonLambda and
 * SelectedItemLambda. As a result, the index NextItemLambda advances is the one SelectedItemLambda
 * reads to pick the item it styles.
 */
package app.ui.content

import androidx.compose.ui.platform.e2_2
import c1.c_2
import h0.c1_2
import h0.j1_2
import j0.b1_2
import j0.h_2
import z.w_2

class StateLambda(
    private val label: String,
    private val route: String,
    private val items: Array<out Any?>
) : Function2<h_2, Int, Unit> {
    override fun invoke(composer: h_2, changed: Int) {
        // Skip when the inputs are unchanged and the composer allows it.
        if (((changed and 0xb) xor 2) == 0 && composer.e()) {
            composer.v()
        } else {
            // Remembered index of the currently shown item.
            composer.o(-3687241)
            var remembered = composer.p()
            // The holder is created with 0 and stored only when the read value is the h_2.a_2.a
            // marker. Otherwise the stored holder is reused, which keeps the index between calls.
            if (remembered === h_2.a_2.a) {
                remembered = c_2.e(0)
                composer.k(remembered)
            }
            composer.x()
            @Suppress("UNCHECKED_CAST")
            val selectedIndex = remembered as b1_2<Int>
            j1_2.a(null, null, null, null, null, e2_2.i(composer, -819891175, NextButtonLambda(selectedIndex, items)), 0, false, null, false, null,
                    0.0f, 0L, 0L, 0L, 0L, 0L, e2_2.i(composer, -819890235, SelectedItemLambda(label, route, items, selectedIndex)), composer, 196608, 12582912,
                    131039)
        }
    }
}

/** Advances the selected index, wrapping around at the end of the items. */
class NextItemLambda(
    private val selectedIndex: b1_2<Int>,
    private val items: Array<out Any?>
) : Function0<Unit> {
    override fun invoke() {
        // With 3 items, the index goes 0, 1, 2, then (2 + 1) % 3 = 0.
        selectedIndex.value = (selectedIndex.value + 1) % items.size
    }
}

class NextButtonLambda(
    private val selectedIndex: b1_2<Int>,
    private val items: Array<out Any?>
) : Function2<h_2, Int, Unit> {
    override fun invoke(composer: h_2, changed: Int) {
        if (((changed and 0xb) xor 2) == 0 && composer.e()) {
            composer.v()
        } else {
            // Pairs the shared "Next" label with a NextItemLambda built on this same holder, so
            // its action changes the index that the content lambda reads.
            c1_2.a(ComposableSingletons.nextLabel, NextItemLambda(selectedIndex, items), null, null, null, null, 0L, 0L, null, composer, 6, 508)
        }
    }
}

class SelectedItemLambda(
    private val label: String,
    private val route: String,
    private val items: Array<out Any?>,
    private val selectedIndex: b1_2<Int>
) : Function3<w_2, h_2, Int, Unit> {
    override fun invoke(it: w_2, composer: h_2, changed: Int) {
        if (((changed and 0x51) xor 0x10) == 0 && composer.e()) {
            composer.v()
        } else {
            // Reads the shared index each time it runs, so it shows whichever item the last next
            // step selected.
            ViewStyler.styledItem(label, route, composer, items[selectedIndex.value])
        }
    }
}
