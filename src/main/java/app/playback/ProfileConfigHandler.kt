package app.playback

import au.com.velsarex.network.model.ProfileConfig
import reactive.completable.DeferredValue
import reactive.functions.Callback

class ProfileConfigHandler(
    private val configCache: ProfileConfigStore,
    private val timestamp: Long
) : Callback {
    /**
     * The emitted value must be a ProfileConfig; anything else throws ClassCastException.
     */
    override fun apply(config: Any) = ProfileConfigSaver(configCache, timestamp, config as ProfileConfig).run(
        ::DeferredValue
    )
}
