package app.playback

import au.com.velsarex.network.model.landing.LandingConfig
import df.c_2
import ye.e_2

class LandingConfigTransformer(val repository: ProfileConfigStore,
                               val timestamp: Long): e_2 {

    override fun apply(t: Any): Any {
        // Input that is not a LandingConfig throws ClassCastException at this cast.
        return c_2(LandingConfigSaver(repository, timestamp, t as LandingConfig))
    }
}
