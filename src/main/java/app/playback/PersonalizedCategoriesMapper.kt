/*
 * Casts each upstream item to a Map and returns a Completable that hands it, with the store and
 * timestamp, to MapConfigSaver when subscribed.
 */
package app.playback

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function

class PersonalizedCategoriesMapper(val repository: ProfileConfigStore,
                                   val timestamp: Long) : Function<Any, Any> {

    override fun apply(t: Any): Any {
        return Completable.fromAction(MapConfigSaver(repository, timestamp, t as Map<*, *>))
    }
}
