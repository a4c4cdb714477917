/*
 * A single shared zero-argument callback that does nothing when invoked.
 */
package player.ui

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

object UnitAction : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // No-op callback.
    }
}
