/*
 * Reads the tile corner radius dimension from the context's resources, converted to whole pixels.
 */
package app.playback2

import android.content.Context
import au.com.velsarex.ares.R

internal class TileCornerRadiusProvider(private val context: Context) : () -> Int {

    override fun invoke(): Int =
        context.resources.getDimensionPixelSize(R.dimen.tile_corners_radius)
}
