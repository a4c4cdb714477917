/*
 * Holds the genre landing state: the selected genre, the genre list that GenreCarouselMapper
 * posts, and selectedGenre, which is derived again for each new selection. saveState and
 * restoreState write and read the selection under the same key.
 */
package genre

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import au.com.velsarex.network.model.home.Content
import analytics.PlayerFragment2
import analytics.Resource
import app.playback.HomeContentRepository
import app.playback.UserPreferenceRepository
import scheduler.SchedulerProvider
import l4.AnalyticsManager
import app.config.ConfigResources
import app.home.carousel.CarouselAnalyticsViewModel
import app.home.CallbackDispatcher

class GenreViewModel(
    analyticsManager: AnalyticsManager,
    val contentRepository: HomeContentRepository,
    userPreferenceRepository: UserPreferenceRepository,
    schedulers: SchedulerProvider,
    configStorage: ConfigResources
) : CarouselAnalyticsViewModel(
    analyticsManager,
    contentRepository,
    userPreferenceRepository,
    schedulers,
    configStorage
), PlayerFragment2 {
    val categoriesLiveData: MutableLiveData<Resource<List<Content>>> = MutableLiveData()
    val selectedGenreLiveData: MutableLiveData<Content> = MutableLiveData()
    /**
     * Through switchMap, each new value in selectedGenreLiveData makes selectedGenre drop the
     * previous source and follow the LiveData that CallbackDispatcher returns for that genre.
     */
    val selectedGenre = Transformations.switchMap(selectedGenreLiveData, CallbackDispatcher(this, 0))

    override fun restoreState(bundle: Bundle) {
        selectedGenreLiveData.value = bundle.getParcelable<Content>("key_selected_genre")
    }

    override fun saveState(bundle: Bundle) {
        bundle.putParcelable("key_selected_genre", selectedGenreLiveData.value)
    }
}
