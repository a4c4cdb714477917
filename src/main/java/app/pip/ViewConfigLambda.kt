package app.pip

import app.ui.args.arg
import app.viewconfig.OverlayInfo

class ViewConfigLambda(
    @JvmField val playerFragment: PlayerFragment
) : Function0<OverlayInfo?> {
    override fun invoke(): OverlayInfo? {
        // The key must match the one OverlayInfo was stored under. The result may be null.
        return playerFragment.arg<OverlayInfo>("arg_view_config")
    }
}
