package app.playback

import app.api.ProfileApi
import app.api.ResourceConfig
import au.com.velsarex.network.model.Profile
import io.reactivex.Observable

class ProfileRepository(val profileService: ProfileApi, val metadataManager: ResourceConfig) {

    fun fetchProfile(profileId: String): Observable<Profile> {
        // Metadata must be loaded before profileUrl is read. profileId is appended after a slash
        // as given.
        metadataManager.ensureMetadataLoaded()
        return profileService.getProfile(
            url = "${metadataManager.profileUrl}/$profileId"
        )
    }

}
