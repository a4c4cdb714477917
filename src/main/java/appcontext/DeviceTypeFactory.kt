package appcontext

import app.providers.AppContextHolder
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import factories.Factory

/** The remote-config flags the playback analytics and streams read. */
class DeviceTypeFactory(val module: AppContextHolder) : Factory<FirebaseRemoteConfig> {
    override fun get(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
}
