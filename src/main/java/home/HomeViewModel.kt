/*
 * Supplies the home screen's data. This covers a page of category lists loaded from the landing
 * url, a surprise-me result that follows the most recently posted url, and a flag that says
 * whether to ask for notification permission.
 */
package home

import analytics.AnalyticsManager
import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.arch.core.util.Function
import androidx.compose.ui.platform.s2_2
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.home.carousel.CarouselAnalyticsViewModel
import analytics.PreferencesHolder
import app.playback.HomeContentRepository
import app.playback.UserPreferenceRepository
import scheduler.SchedulerProvider
import app.config.ConfigResources

class HomeViewModel(
    configStorage: ConfigResources,
    contentRepository: HomeContentRepository,
    schedulers: SchedulerProvider,
    userPreferenceRepository: UserPreferenceRepository,
    analyticsManager: AnalyticsManager,
    val permissionsManager: PreferencesHolder
) : CarouselAnalyticsViewModel(analyticsManager, contentRepository, userPreferenceRepository, schedulers, configStorage) {

    /**
     * Must be declared above init, which writes to it, because property initializers and init
     * blocks run in source order.
     */
    private val _promptVisible = MutableLiveData(false)
    val promptVisible = _promptVisible as LiveData<Boolean>

    init {
        // Below Android 13 the permission counts as granted, so the prompt never shows there.
        val permHandle = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) ContextCompat.checkSelfPermission(
            permissionsManager.context,
            Manifest.permission.POST_NOTIFICATIONS
        ) else PackageManager.PERMISSION_GRANTED
        if (permHandle != PackageManager.PERMISSION_GRANTED) {
            // A stored true under permission_notification_prompt_shown keeps promptVisible false.
            if (!permissionsManager.preferences.getBoolean("permission_notification_prompt_shown", false)) {
                _promptVisible.value = true
            }
        }

    }

    val surpriseMeData = MutableLiveData<String>()

    val homePageData = s2_2.f(false, {
        val metadataManager = contentRepository.metadataManager
        // Must run before landingUrl is read, because the request url is built from it.
        metadataManager.ensureMetadataLoaded()
        // For example, a landingUrl of L gives L/home?evaluate=5.
        val url = metadataManager.landingUrl + "/home?evaluate=5"
        // The Home response is first reduced to supported categories.
        val homePage = contentRepository.service.getContentPageData(url)
            .map { MappingFunction(1, contentRepository.supportedCategoriesMapper).apply(it) }
        // The resulting list then goes through listMapper.
        homePage.map { MappingFunction(0, listMapper).apply(it) }
    }, 3)

    /**
     * Loads the content behind each url posted to [surpriseMeData]
     */
    @Suppress("UNCHECKED_CAST")
    val surpriseMeResult: LiveData<Any?> =
        surpriseMeData.switchMap { (HomeCallback(this, 0) as Function<String, LiveData<Any?>>).apply(it) }
}
