package app.playback

import au.com.velsarex.network.model.StillWatchingConfig
import reactive.completable.DeferredValue
import reactive.functions.Callback

class StillWatchingConfigMapper(
    private val configCache: ProfileConfigStore,
    private val timestamp: Long
) :
    Callback {
    /**
     * The emitted value must be a StillWatchingConfig, and it is saved along with the given
     * timestamp.
     */
    override fun apply(config: Any) = StillWatchingConfigSaver(configCache, timestamp, config as StillWatchingConfig).run(
        ::DeferredValue
    )
}
