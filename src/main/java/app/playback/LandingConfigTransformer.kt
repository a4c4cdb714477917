package app.playback

import au.com.velsarex.network.model.landing.LandingConfig
import df.c_2
import io.reactivex.rxjava3.functions.Function

class LandingConfigTransformer(val repository: ProfileConfigStore,
                               val timestamp: Long): Function {

    override fun apply(t: Any): Any {
        // Input that is not a LandingConfig throws ClassCastException at this cast.
        return c_2(LandingConfigSaver(repository, timestamp, t as LandingConfig))
    }
}
