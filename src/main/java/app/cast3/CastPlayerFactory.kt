/*
 * Builds a new CastManager on each get call from the shared CastConfig, taking the message
 * receiver, session controller and logger from their providers at call time.
 */
package app.cast3

import app.cast2.CastManager
import app.cast2.CastMessageReceiver
import cast.models.CastSessionController
import logging.CastLogger
import javax.inject.Provider

class CastPlayerFactory(
  private val castConfig: CastConfig,
  private val interceptorProvider: Provider<CastMessageReceiver>,
  private val sessionManagerProvider: Provider<CastSessionController>,
  private val loggerProvider: Provider<CastLogger>
) : Provider<CastManager> {

  /**
   * The logger provider's value fills captionRepository, and the options passed are CastConfig's
   * null mediaOptions.
   */
  override fun get(): CastManager = with(this.castConfig) {
    CastManager(
      context = context,
      options = mediaOptions,
      mediaMessageInterceptor = interceptorProvider.get(),
      sessionController = sessionManagerProvider.get(),
      captionRepository = loggerProvider.get(),
    )
  }
}
