/*
 * Holds the genre screen's state: the carousels, the chosen sub-genre, the genre slug and type,
 * and the list scroll position. These survive recreation through a Bundle. Choosing a sub-genre
 * drives carouselsStateSub. GenreResultMapper kind 0 fills carouselsState with the sticky genre
 * carousel.
 */
package app.genre

import analytics.Resource
import analytics.SavedStateAware
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.api.AnalyticsManager
import app.config.ConfigResources
import app.home.carousel.CarouselAnalyticsViewModel
import app.playback.HomeContentRepository
import app.playback.UserPreferenceRepository
import scheduler.SchedulerProvider
import au.com.velsarex.network.model.home.Content

class GenreViewModel(
    analyticsManager: AnalyticsManager,
    contentRepository: HomeContentRepository,
    userPreferenceRepository: UserPreferenceRepository,
    schedulers: SchedulerProvider,
    configStorage: ConfigResources
) : CarouselAnalyticsViewModel(
    analyticsManager,
    contentRepository,
    userPreferenceRepository,
    schedulers,
    configStorage
), SavedStateAware {

    /**
     * Success(null) is posted here when a page has no sticky genre carousel.
     */
    val carouselsState = MutableLiveData<Resource<List<Content>>>()

    val currentSubgenre = MutableLiveData<Content>()
    /**
     * Used as the genre query value in SubGenreContentSupplier's URL.
     */
    var currentGenreSlug: String = ""
    /**
     * Used as the URL path segment after the landing URL.
     */
    var currentGenreType: String = ""

    /**
     * The list's saved scroll state, restored and persisted with the other keys.
     */
    val recyclerViewLayoutState = MutableLiveData<Parcelable>()

    // Reloads the carousels whenever another sub-genre is selected
    val carouselsStateSub = currentSubgenre.switchMap(SelectedSubGenreMapper(this, 0))

    /**
     * A missing slug becomes an empty string, while a missing sub-genre or scroll state sets null.
     * Setting currentSubgenre here also triggers carouselsStateSub.
     */
    override fun restoreState(bundle: Bundle) {
        currentGenreSlug = bundle.getString("key_selected_genre_name") ?: ""
        currentSubgenre.value = bundle.getParcelable("key_selected_content")
        recyclerViewLayoutState.value = bundle.getParcelable("key_recyclerview_state")
    }


    /**
     * The keys must match those read in restoreState, or the values are lost on recreation.
     */
    override fun saveState(bundle: Bundle) {
        bundle.putString("key_selected_genre_name", currentGenreSlug)
        bundle.putParcelable("key_selected_content", currentSubgenre.value)
        bundle.putParcelable("key_recyclerview_state", recyclerViewLayoutState.value)
    }

}
