/*
 * Remote Config settings callback that leaves the builder unchanged.
 */
package app.providers

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

object RemoteConfigSettingsInit : Function1<FirebaseRemoteConfigSettings.Builder, Unit> {
    /**
     * Empty body, so the builder keeps whatever values it already has.
     */
    override fun invoke(firebaseRemoteConfigSettings: FirebaseRemoteConfigSettings.Builder) {
    }

}
