/*
 * Turns a received profile config into a Completable that runs ProfileConfigSaver with the store
 * and timestamp only when subscribed.
 */
package app.playback

import au.com.velsarex.network.model.ProfileConfig
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function

class ProfileConfigHandler(
    private val configCache: ProfileConfigStore,
    private val timestamp: Long
) : Function<Any, Completable> {
    override fun apply(config: Any): Completable =
        Completable.fromAction(ProfileConfigSaver(configCache, timestamp, config as ProfileConfig))
}
