/*
 * Casts each upstream item to LandingConfig and returns a Completable that saves it through
 * LandingConfigSaver. Nothing is written until the Completable is subscribed.
 */
package app.playback

import au.com.velsarex.network.model.landing.LandingConfig
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function

class LandingConfigTransformer(val repository: ProfileConfigStore,
                               val timestamp: Long): Function<Any, Any> {

    override fun apply(t: Any): Any {
        return Completable.fromAction(LandingConfigSaver(repository, timestamp, t as LandingConfig))
    }
}
