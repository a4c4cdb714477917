package cast

import app.captions.CastLogger
import app.cast2.CastManager
import app.cast2.CastMessageReceiver
import app.cast3.CastConfig
import cast.models.CastSessionController
import factories.Factory
import providers.InstanceProvider

/**
 * Builds the app's Cast manager from the Cast config (context and media options), the message
 * receiver, and the player's session controller and Cast logger.
 */
class CastManagerFactory(
    val castConfig: CastConfig,
    val messageReceiverProvider: InstanceProvider<*>,
    val sessionControllerProvider: InstanceProvider<*>,
    val castLoggerProvider: InstanceProvider<*>
) : Factory<CastManager> {

    override fun get(): CastManager = CastManager(
        castConfig.context,
        castConfig.mediaOptions,
        messageReceiverProvider.get() as CastMessageReceiver,
        sessionControllerProvider.get() as CastSessionController?,
        castLoggerProvider.get() as CastLogger?
    )
}
