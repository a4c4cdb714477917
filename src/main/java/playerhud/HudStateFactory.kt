package playerhud

import app.analytics.AnalyticsSink
import app.player.PlayerStateController
import cast.models.CastSessionController
import player.repository.CaptionsProvider
import factories.Factory
import providers.InstanceProvider

/**
 * The closed-captions state controller of the player's tray: the caption preferences, the player's
 * event sink and the cast playback repository, resolved on every get.
 */
class HudStateFactory(
    @JvmField val captions: InstanceProvider<*>,
    @JvmField val eventSink: InstanceProvider<*>,
    @JvmField val cast: InstanceProvider<*>
) : Factory<Any?> {
    override fun get(): Any? = PlayerStateController(
        captions.get() as CaptionsProvider,
        eventSink.get() as AnalyticsSink?,
        cast.get() as CastSessionController?
    )
}
