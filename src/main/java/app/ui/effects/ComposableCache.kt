package app.ui.effects

import androidx.compose.ui.platform.e2_2
import kotlin.jvm.internal.Lambda

internal object ComposableCache {

    var cachedComposable: q0.a_2 = e2_2.j(-985534552, CachedContentLambda.instance, false)

    class CachedContentLambda : Lambda<Unit>(2), Function2<j0.h_2, Int, Unit> {

        override fun invoke(composer: j0.h_2, changed: Int) {
            // Skip the content when nothing changed and the composer allows skipping
            if (((changed and 0xb) xor 2) == 0 && composer.e()) {
                composer.v()
            }
        }
        companion object {
            /**
             * One shared instance, so cachedComposable always wraps the same lambda.
             */
            val instance = CachedContentLambda()
        }
    }
}
