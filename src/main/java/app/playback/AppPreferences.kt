/*
 * Keeps the profile list and current profile in RxJava subjects and persists session and playback
 * settings in SharedPreferences. loadProfiles and setCurrentProfile start network subscriptions
 * whose results feed the subjects and the profile consumers. Every such subscription goes into one
 * CompositeDisposable. clearSession disposes those subscriptions, wipes the stored session keys
 * and emits true on loadingSubject. Each read of landingUrl is preceded by ensureMetadataLoaded.
 */
package app.playback

import android.content.SharedPreferences
import app.api.ProfileApi
import app.api.ResourceConfig
import app.auth2.AuthInterceptor
import app.consumers.ProfileListConsumer
import app.consumers.ProfileResponseConsumer
import app.errors.ErrorLoggingConsumer
import app.common.putEnum
import scheduler.SchedulerProvider
import au.com.velsarex.network.model.Profile
import io.reactivex.internal.functions.Functions
import io.reactivex.rxkotlin.subscribeBy
import java.util.UUID

/**
 * Owns profile state and persisted settings; every SharedPreferences key it uses is declared in
 * the companion object. Callers know it as UserPreferenceRepository.
 */
class UserPreferenceRepository(
    val profileService: ProfileApi,
    val prefs: SharedPreferences,
    val metadataManager: ResourceConfig,
    val authInterceptor: AuthInterceptor,
    val schedulers: SchedulerProvider
) {
    /**
     * clearSession calls clear(), which disposes the running subscriptions but leaves the
     * container usable, so later loadProfiles or setCurrentProfile calls can still add to it.
     */
    val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * Only clearSession emits here, always true; logoutEventSubject is this same subject. A
     * PublishSubject replays nothing, so only subscribers present at that moment see the event.
     */
    val loadingSubject: io.reactivex.subjects.PublishSubject<Boolean> = io.reactivex.subjects.PublishSubject.create()

    /**
     * setCurrentProfile substitutes DEFAULT_PROFILE for null, so subscribers always get a profile
     * object and a new subscriber first receives the latest one.
     */
    var currentProfileSubject: io.reactivex.subjects.BehaviorSubject<Profile> = io.reactivex.subjects.BehaviorSubject.create()
    /**
     * Written by loadProfiles, setProfiles and the profiles setter; clearSession resets it to an
     * empty list.
     */
    val profilesSubject: io.reactivex.subjects.BehaviorSubject<List<Profile>> = io.reactivex.subjects.BehaviorSubject.create()
    val installId: String
        get() {
            val id: String
            // The first read generates a random UUID and stores it with apply (an asynchronous
            // write); later reads return that stored value. A key present with a null value yields
            // "".
            if (prefs.contains(PREF_INSTALL_UUID)) {
                id = prefs.getString(PREF_INSTALL_UUID, "") ?: ""
            } else {
                id = UUID.randomUUID().toString()
                val editor = prefs.edit()
                editor.putString(PREF_INSTALL_UUID, id)
                editor.apply()
            }
            return id
        }

    var profiles: List<Profile>
        /**
         * The setter is renamed for the JVM because its default name would clash with the
         * setProfiles function; assigning emits through the subject.
         */
        @JvmName("putProfiles") set(value) = setProfiles(value)
        get() {
            // the subject holds a completion or error marker once the stream has ended
            val profileList: List<Profile>? = profilesSubject.value

            // Before any emission the subject has no value, so callers get an empty list rather
            // than null.
            return profileList ?: emptyList()
        }

    var videoQuality: VideoQuality
        get() {
            val defaultValue = -1
            val savedValue = prefs.getInt(PREF_VIDEO_QUALITY, defaultValue)
            // The stored int is used as an index into the enum's declaration order, e.g. 2 gives
            // HighDefinition. A missing key (-1) or any index past the last entry, such as 7,
            // gives Unset.
            if (savedValue >= 0 && savedValue < VideoQuality.entries.toTypedArray().size) {
                return VideoQuality.entries.toTypedArray()[savedValue]
            }
            return VideoQuality.Unset
        }
        set(qualityType) {
            val editor = prefs.edit()
            editor.putEnum(PREF_VIDEO_QUALITY, qualityType)
            editor.apply()
        }

    /**
     * Each key is committed synchronously, one editor at a time. The profile id, user id and user
     * type become "", while putString with null removes the profile name and sub-profile token.
     * Video quality is reset through its setter.
     */
    fun clearSession() {
        var editor = prefs.edit()
        editor.putString(PREF_CURRENT_PROFILE, "")
        editor.commit()
        editor = prefs.edit()
        editor.putString(PREF_CURRENT_PROFILE_NAME, null)
        editor.commit()
        editor = prefs.edit()
        editor.putString(PREF_SUB_PROFILE_TOKEN, null)
        editor.commit()
        setProfiles(emptyList())
        disposables.clear()
        val editor1 = prefs.edit()
        editor1.putString(PREF_KEY_USER_ID, "")
        editor1.commit()
        val editor2 = prefs.edit()
        editor2.putString(PREF_USER_TYPE, "")
        editor2.commit()
        videoQuality = VideoQuality.Unset
        loadingSubject.onNext(true)
    }

    /**
     * Returns the subject at once; the list arrives later. Errors are only logged by
     * ProfileErrorLogger, so the subject keeps whatever list it held before.
     */
    fun loadProfiles(): io.reactivex.subjects.BehaviorSubject<List<Profile>> {
        metadataManager.ensureMetadataLoaded()
        val profileList = profileService.getProfiles(
            metadataManager.landingUrl
        )
        // ProfileListConsumer runs on each list before that list is pushed into profilesSubject.
        val loadedProfiles = profileList.doOnNext(ProfileListConsumer(this, 3))

        val profilesOrError = loadedProfiles.subscribeBy(
            onError = ProfileErrorLogger,
            onNext = SubjectOnNextReference(profilesSubject)
        )

        disposables.add(profilesOrError)
        return profilesSubject
    }

    /**
     * A null or empty id creates the profile and emits the server's result. Otherwise the update
     * must complete, and then the passed-in profile is emitted. Nothing is sent until the caller
     * subscribes.
     */
    fun saveProfile(profile: Profile): io.reactivex.Observable<Profile> {
        val create: io.reactivex.Observable<Profile>
        if (profile.id.isNullOrEmpty()) {
            metadataManager.ensureMetadataLoaded()
            create = profileService.createProfile(metadataManager.landingUrl, profile)
        } else {
            val profileIdUrl = metadataManager.getProfileUrl(profile.id)
            create = profileService.updateProfile(profileIdUrl, profile).andThen(io.reactivex.Observable.just(profile))
        }
        return create.doOnNext(ProfileSavedConsumer(profile, this))
    }

    fun setCurrentProfile(profile: Profile?) {
        // The subject is updated before the preferences are written.
        currentProfileSubject.onNext(profile ?: DEFAULT_PROFILE)

        var profileId = profile?.id
        // The stored id becomes "" for a null profile or a null id. A null name removes
        // PREF_CURRENT_PROFILE_NAME.
        if (profile == null || profileId == null) {
            profileId = ""
        }
        var editor = prefs.edit()
        editor.putString(PREF_CURRENT_PROFILE, profileId)
        editor.commit()
        val profileName = profile?.name
        editor = prefs.edit()
        editor.putString(PREF_CURRENT_PROFILE_NAME, profileName)
        editor.commit()

        if (profile != null) {
            val id = profile.id
            if (id != null) {
                metadataManager.ensureMetadataLoaded()
                // Fetched only when the profile has an id, on the io scheduler; e.g. id "42"
                // requests landingUrl + "/42". The result goes to ProfileResponseConsumer and
                // errors are logged.
                val subProfileToken = profileService.getProfile(
                    metadataManager.landingUrl + "/" + id
                )
                    .subscribeOn(schedulers.io())
                    .subscribe(ProfileResponseConsumer(this, 1), ErrorLoggingConsumer(1), Functions.EMPTY_ACTION)
                disposables.add(subProfileToken)
            }
        }
    }

    fun getCurrentProfileId(): String {
        val profileId = prefs.getString(PREF_CURRENT_PROFILE, "")
        // Returns "" when no profile is stored or after clearSession.
        return profileId ?: ""
    }

    /**
     * The key is per profile: id "42" reads "42_Up_Next_Settings", and with no current profile
     * just "_Up_Next_Settings". An absent key means enabled.
     */
    val isUpNextEnabled: Boolean
        get() = prefs.getBoolean(
            this.getCurrentProfileId() + PREF_UP_NEXT_SETTINGS,
            true
        )

    fun getUserId(): String {
        val userType = prefs.getString(PREF_KEY_USER_ID, "")
        return userType ?: ""
    }

    fun setProfiles(profiles: List<Profile>) {
        profilesSubject.onNext(profiles)
    }

    // The names the callers read: the same prefs, URLs, ids and subjects under their own names.
    val preferences: SharedPreferences get() = prefs

    /** This run's copy of the current profile's session values (the sub-profile token). */
    val session = ProfileSession()

    val endpoints: ResourceConfig get() = metadataManager

    /**
     * Subscribers here receive clearSession's true.
     */
    val logoutEventSubject: io.reactivex.subjects.PublishSubject<Boolean> get() = loadingSubject

    /**
     * JvmName keeps this getter from clashing with the getCurrentProfileId function on the JVM;
     * the same applies to userId.
     */
    val currentProfileId: String @JvmName("currentProfileIdValue") get() = getCurrentProfileId()

    val profileId: String get() = getCurrentProfileId()

    val userId: String @JvmName("userIdValue") get() = getUserId()

    fun keyPrefix(): String = getCurrentProfileId()

    /**
     * Reading installId may create and store a new UUID.
     */
    fun getOrCreateInstallId(): String = installId

    @JvmName("profilesSubjectValue")
    fun getProfilesSubject(): io.reactivex.subjects.BehaviorSubject<List<Profile>> = profilesSubject

    @JvmName("profileList")
    fun getProfiles(): List<Profile> = profiles

    @JvmName("videoQualityValue")
    fun getVideoQuality(): VideoQuality = videoQuality

    @JvmName("storeVideoQuality")
    fun setVideoQuality(quality: VideoQuality) {
        videoQuality = quality
    }

    enum class NetworkPreference {
        WifiPlusCell,
        WifiOnly
    }

    /**
     * The getter reads stored values by declaration order, so reordering or inserting entries
     * changes what existing stored values mean.
     */
    enum class VideoQuality {
        Unset,
        StandardDefinition,
        HighDefinition,
        UltraHighDefinition
    }

    enum class CaptionSetting {
        English,
        Off,
        Unset
    }

    companion object {
        private const val PREF_VIDEO_QUALITY = "key_video_quality"

        /**
         * One shared instance is emitted whenever setCurrentProfile gets null.
         */
        val DEFAULT_PROFILE: Profile = Profile()

        const val PREF_KEY_USER_ID: String = "key_user_id"

        const val PREF_USER_TYPE: String = "key_user_type"

        /**
         * A suffix appended to the current profile id, never a full key by itself.
         */
        private const val PREF_UP_NEXT_SETTINGS = "_Up_Next_Settings"

        /**
         * TaggedCallback reads this key by its literal string, so the two must stay equal.
         */
        private const val PREF_SUB_PROFILE_TOKEN = "sub_profile_token"

        private const val PREF_CURRENT_PROFILE = "current_profile"
        private const val PREF_CURRENT_PROFILE_NAME = "current_profile_name"
        private const val PREF_INSTALL_UUID = "install_UUID"
    }
}
