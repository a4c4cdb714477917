package consumers

import au.com.velsarex.network.model.home.Content
import hudmodel.HudVM
import io.reactivex.functions.Consumer

/** Takes a loaded value, chosen by kind: 1 the HUD's asset, shown through the view model's hud. */
class HudDetailsConsumer(private val target: Any, private val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            1 -> (target as HudVM).hud.value = value as Content
            else -> throw IllegalArgumentException("HudDetailsConsumer kind $kind")
        }
    }
}
