/*
 * Reads the fragment argument stored under arg_view_config as a nullable OverlayInfo, again on
 * every call.
 */
package app.pip

import app.viewconfig.OverlayInfo
import extensions.Extensions

class ViewConfigLambda(
    @JvmField val playerFragment: PlayerFragment
) : Function0<OverlayInfo?> {
    override fun invoke(): OverlayInfo? {
        return Extensions.argument(playerFragment, "arg_view_config") as OverlayInfo?
    }
}
