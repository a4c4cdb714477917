package app.playback

import app.api.CdnService
import app.api.ResourceConfig
import app.api.VideoService
import app.auth.AuthRepository
import auth.TokenServiceCredentials
import entitlement.isUhdEntitled

class PlaybackRepository(
    val videoService: VideoService,
    val cdnService: CdnService,
    val authProvider: AuthRepository,
    metadataManager: ResourceConfig,
) {

    // Whether the current credentials allow UHD playback, computed once and kept in memory
    val canPlayUhd: Lazy<Boolean> = lazy {
        // Without stored credentials this is false and no credentials are fetched.
        if (authProvider.credentialsManager.hasValidCredentials()) {
            // Blocks the calling thread on first access. Later credential changes don't update the
            // cached value.
            val currentCredentials = authProvider.getCredentials()
                .onErrorReturn(StartupCallbacks(op = 0))
                .blockingGet() as TokenServiceCredentials
            currentCredentials.isUhdEntitled()
        } else {
            false
        }
    }
}
