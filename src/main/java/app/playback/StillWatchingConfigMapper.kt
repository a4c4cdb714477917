/*
 * Wraps a received still-watching config in a Completable that runs StillWatchingConfigSaver with
 * the store and timestamp once subscribed.
 */
package app.playback

import au.com.velsarex.network.model.StillWatchingConfig
import io.reactivex.rxjava3.core.Completable
import reactive.functions.Callback

class StillWatchingConfigMapper(
    private val configCache: ProfileConfigStore,
    private val timestamp: Long
) :
    Callback<Any, Any> {
    override fun apply(config: Any) = StillWatchingConfigSaver(configCache, timestamp, config as StillWatchingConfig).run(
        Completable::fromAction
    )
}
