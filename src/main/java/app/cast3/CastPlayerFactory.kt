package app.cast3

import app.cast2.CastManager
import app.cast2.CastMessageReceiver
import cast.models.CastSessionController
import logging.CastLogger
import oe.b_2
import tf.a_2

class CastPlayerFactory(
  private val castConfig: CastConfig,
  private val interceptorProvider: a_2<CastMessageReceiver>,
  private val sessionManagerProvider: a_2<CastSessionController>,
  private val loggerProvider: a_2<CastLogger>
) : b_2<CastManager> {

  /**
   * Builds a new CastManager on each call, taking the receiver, session controller and logger from
   * their providers every time.
   */
  override fun get(): CastManager = with(this.castConfig) {
    CastManager(
      context = context,
      castMediaOptions = mediaOptions,
      castingMessageReceiver = interceptorProvider.get(),
      castSessionController = sessionManagerProvider.get(),
      castLogger = loggerProvider.get(),
    )
  }
}
