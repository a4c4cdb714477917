package repository

import android.content.SharedPreferences
import app.api.ResourceConfig
import app.binge.model.DeviceInfo2
import app.playback.PlaybackPreferences
import app.playback.QualityOptionsRepository
import app.playback.UserPreferenceRepository
import factories.Factory
import java.time.Clock
import providers.InstanceProvider

/**
 * Builds the player's playback preferences (video and audio quality, captions) from its six
 * providers, in its constructor's order; each get() builds a new one.
 */
class PlaybackStatsFactory(
    val userPreferenceRepositoryProvider: InstanceProvider<*>,
    val serviceMetadataManagerProvider: InstanceProvider<*>,
    val qualityOptionsRepositoryProvider: InstanceProvider<*>,
    val deviceInfoProvider: InstanceProvider<*>,
    val clockProvider: InstanceProvider<*>,
    val prefsProvider: InstanceProvider<*>
) : Factory<PlaybackPreferences> {

    override fun get(): PlaybackPreferences = PlaybackPreferences(
        userPreferenceRepositoryProvider.get() as UserPreferenceRepository,
        serviceMetadataManagerProvider.get() as ResourceConfig,
        qualityOptionsRepositoryProvider.get() as QualityOptionsRepository,
        deviceInfoProvider.get() as DeviceInfo2,
        clockProvider.get() as Clock,
        prefsProvider.get() as SharedPreferences
    )
}
