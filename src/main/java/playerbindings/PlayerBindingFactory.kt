package playerbindings

import app.multiview.MultiViewViewModel
import app.player.PlayerStateHolder
import app.repository.MultiViewRepository
import app.session.AuthManager
import factories.Factory
import player.repository.AudioQualityProvider
import providers.InstanceProvider

/**
 * Binds one player part to the view model that wraps it. Kind 0: the player analytics hook over the
 * event sink (none tracked when the sink is not bound); kind 1: the multi-view view model over the
 * multi-view repository; kind 2: the audio options' state holder over the audio preferences.
 */
class PlayerBindingFactory(
    @JvmField val provider: InstanceProvider<*>,
    @JvmField val kind: Int
) : Factory<Any?> {
    override fun get(): Any? = when (kind) {
        0 -> {
            val sink = provider.get() as? AuthManager.AnalyticsSink
            object : AuthManager {
                override val analyticsSink: AuthManager.AnalyticsSink? = sink
            }
        }
        1 -> MultiViewViewModel(provider.get() as MultiViewRepository?)
        else -> PlayerStateHolder(provider.get() as AudioQualityProvider)
    }
}
