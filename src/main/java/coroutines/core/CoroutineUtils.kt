/*
 * Small helpers: attribute-id arrays for styled attribute lookups, a reverse map search, a
 * composable that remembers density-dependent state, and debug strings for continuations.
 */
package coroutines.core

import app.compose.utils.DispatchedContinuation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import au.com.velsarex.ares.R
import kotlin.coroutines.Continuation

val autoFadeoutDelayAttrs = intArrayOf(R.attr.auto_fadeout_delay)

fun findKeyByValue(value: Any?, map: Map<Float, Any?>): Float? {
    // Returns the key of the first entry, in the map's iteration order, whose value equals the
    // argument, or null if none does.
    return map.entries.find { it.value == value }?.key
}

val colorAttrs = intArrayOf(R.attr.backgroundColor, R.attr.foregroundColor, R.attr.gravity, R.attr.percentage)

@Composable
fun rememberDensityState(): x.j_2 {
    val minDensity = u.e_2.a
    val currentDensity = LocalDensity.current
    val density = currentDensity.density
    // Keyed on density, so the holder is rebuilt only when the density value changes.
    val densityHolder = remember(density) { v.q_2<Float>(u.d_2(currentDensity)) }
    val densityLayoutState = remember(densityHolder) { x.j_2(densityHolder) }

    return densityLayoutState
}

val Continuation<*>.toDebugString: String
    get() = if (this is DispatchedContinuation) toString() else runCatching { "$this@${hexIdentity(this)}" }
        .getOrElse { "${javaClass.name}@${hexIdentity(this)}" }

fun hexIdentity(value: Any): String = Integer.toHexString(System.identityHashCode(value))
