/*
 * Keeps one shared ComposableLambda, built by passing CachedContentLambda.instance to e2_2.j; that
 * lambda emits no UI of its own.
 */
package app.ui.effects

import androidx.compose.ui.platform.e2_2
import kotlin.jvm.internal.Lambda

internal object ComposableCache {

    var cachedComposable: androidx.compose.runtime.internal.ComposableLambda = e2_2.j(-985534552, CachedContentLambda.instance, false)

    class CachedContentLambda : Lambda<Unit>(2), Function2<androidx.compose.runtime.Composer, Int, Unit> {

        // The check passes only when changed masked with 0xb equals 2, so changed 2 or 6 passes
        // and 0, 3 or 4 fails.
        override fun invoke(composer: androidx.compose.runtime.Composer, changed: Int) {
            // Skip the content when nothing changed and the composer allows skipping
            if (((changed and 0xb) xor 2) == 0 && composer.skipping) {
                composer.skipToGroupEnd()
            }
        }
        companion object {
            val instance = CachedContentLambda()
        }
    }
}
