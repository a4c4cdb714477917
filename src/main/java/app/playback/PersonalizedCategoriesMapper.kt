package app.playback

import df.c_2
import ye.e_2

class PersonalizedCategoriesMapper(val repository: ProfileConfigStore,
                                   val timestamp: Long) : e_2 {

    override fun apply(t: Any): Any {
        // A non-Map input throws ClassCastException at this cast.
        return c_2(MapConfigSaver(repository, timestamp, t as Map<*, *>))
    }
}
