package app.playback

import df.c_2
import io.reactivex.rxjava3.functions.Function

class PersonalizedCategoriesMapper(val repository: ProfileConfigStore,
                                   val timestamp: Long) : Function {

    override fun apply(t: Any): Any {
        // A non-Map input throws ClassCastException at this cast.
        return c_2(MapConfigSaver(repository, timestamp, t as Map<*, *>))
    }
}
