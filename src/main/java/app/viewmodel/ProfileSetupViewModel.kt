/*
 * Does all its work in the constructor. It resolves the current profile's avatar URL and stores it
 * as selected_avatar_url. It then loads the bundled barrel menu config, stores its JSON, parses it
 * and keeps the first category's contents. Finally it starts two remote config fetches on the io
 * scheduler. Their subscriptions go into disposables, which onCleared disposes. currentProfiles
 * only reads the current value of the profiles subject.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import app.config.ConfigResources
import app.playback.ProfileConfigStore
import app.playback.UserPreferenceRepository
import au.com.velsarex.ares.R
import au.com.velsarex.network.model.BarrelMenuConfig
import au.com.velsarex.network.model.Profile
import au.com.velsarex.network.model.ProfileConfig
import au.com.velsarex.network.model.home.Content
import com.squareup.moshi.JsonDataException
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import scheduler.SchedulerProvider
import java.io.IOException

class ProfileSetupViewModel(
    val resourcesRepository: ProfileConfigStore,
    val userPreferenceRepository: UserPreferenceRepository,
    val configStorage: ConfigResources,
    val schedulers: SchedulerProvider,
) : ViewModel() {

    val disposables: CompositeDisposable = CompositeDisposable()
    val contents: List<Content>

    init {
        val userId = userPreferenceRepository.userId
        val profileId = userPreferenceRepository.currentProfileId
        val name = userPreferenceRepository.preferences.getString("current_profile_name", null) ?: ""
        // Current value of the profile subject, unless it has completed or failed
        // A completed or failed subject gives no profile, so no avatar URL is written at all.
        val profile: Profile? = userPreferenceRepository.currentProfileSubject.value
        val avatarId = profile?.avatarId
        avatarId?.run {
            val profileConfigJson = resourcesRepository.preferences.getString("profileConfigData", "") ?: ""
            // A parse failure is logged and treated as no config, so the avatar list is empty and
            // an empty URL is stored.
            val resources = try {
                resourcesRepository.moshi.adapter(ProfileConfig::class.java).fromJson(profileConfigJson)
            } catch (e: JsonDataException) {
                Timber.e(e, "Unable to deserialize malformed JSON string")
                null
            } catch (e: IOException) {
                Timber.e(e, "Exception deserializing JSON string")
                null
            }
            val avatars = resources?.avatars.orEmpty()
            // Falls back to the avatar with the lowest id when the profile's avatar is unknown
            val url = avatars.find { avatar -> avatar.avatarId == avatarId }?.url ?: avatars.minByOrNull { avatar ->
                avatar.id ?: ""
            }?.url.orEmpty()
            val editor = userPreferenceRepository.preferences.edit()
            editor.putString("selected_avatar_url", url)
            // commit writes synchronously, so the URL is stored before the constructor goes on.
            editor.commit()
        }
        MutableLiveData<Any>()
        val store = configStorage.resourcesRepository
        val barrelMenuJson = configStorage.readRawResource(R.raw.barrel_menu_config)
        // The raw JSON is saved before parsing, so it is stored even when parsing fails below.
        store.preferences.edit().putString("barrelMenuConfigData", barrelMenuJson).apply()
        val barrelMenuConfig = try {
            store.moshi.adapter(BarrelMenuConfig::class.java).fromJson(barrelMenuJson)
        } catch (e: JsonDataException) {
            Timber.e(e, "Unable to deserialize malformed JSON string")
            null
        } catch (e: IOException) {
            Timber.e(e, "Exception deserializing JSON string")
            null
        }
        val category = barrelMenuConfig?.categories?.getOrNull(0)
        // Missing config, no categories or an empty category list all leave contents as an empty
        // list.
        contents = category?.contents ?: emptyList()
        // The remote strings config: fetched and saved, then applied (ConfigRunnable kind 1).
        disposables.add(resourcesRepository.fetchStringsConfig().subscribeOn(schedulers.io())
            .subscribe(app.profile.ConfigRunnable(this, 1)) { Timber.e(it, "Strings config not received") })
        // The other remote configs: fetched and saved, read where each is used.
        disposables.add(resourcesRepository.fetchConfigs().subscribeOn(schedulers.io()).subscribe({}) { Timber.e(it, "Remote configs not received") })
    }

    override fun onCleared() {
        // Stops both config fetches if they are still running when the ViewModel is cleared.
        disposables.dispose()
    }

    fun currentProfiles(): List<Profile> = userPreferenceRepository.getProfilesSubject().value as List<Profile>

}
