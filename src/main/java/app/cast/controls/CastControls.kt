/*
 * Common type for cast control sets, each exposing its root view.
 */
package app.cast.controls

import android.view.View

sealed interface CastControls {
    val root: View
}
