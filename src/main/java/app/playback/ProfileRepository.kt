/*
 * Keeps the current profile in a replaying subject and fetches profiles from the profile URL.
 */
package app.playback

import app.api.ProfileApi
import app.api.ResourceConfig
import au.com.velsarex.network.model.Profile
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class ProfileRepository(val profileService: ProfileApi, val metadataManager: ResourceConfig) {

    /** The signed-in account's profile, once the splash has fetched it; a new empty subject after clear(). */
    var profileSubject: BehaviorSubject<Profile> = BehaviorSubject.create()
        private set

    fun setProfileData(profile: Profile) {
        profileSubject.onNext(profile)
    }

    fun clear() {
        // Subscribers of the old subject see no later profiles, so callers must read
        // profileSubject again after clear.
        profileSubject = BehaviorSubject.create()
    }

    fun fetchProfile(profileId: String): Observable<Profile> {
        metadataManager.ensureMetadataLoaded()
        // The fetched profile is not pushed into profileSubject; that takes a separate
        // setProfileData call.
        return profileService.getProfile(
            url = "${metadataManager.profileUrl}/$profileId"
        )
    }

}
