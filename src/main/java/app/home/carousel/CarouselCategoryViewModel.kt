package app.home.carousel

import analytics.AnalyticsManager
import analytics.Resource
import analytics.getOrNull
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import app.playback.HomeContentRepository
import au.com.velsarex.network.model.home.CarouselCategory
import au.com.velsarex.network.model.home.Content
import scheduler.SchedulerProvider

/**
 * ViewModel class for various data associated with each category type in the items recycler view.
 */
class CarouselCategoryViewModel(
    val contentRepository: HomeContentRepository,
    val category: CarouselCategory,
    val schedulers: SchedulerProvider,
    val analyticsManager: AnalyticsManager,
    onItemClicked: ((CarouselCategoryViewModel) -> Unit)?
) : ViewModel() {

    val onItemClicked: ((CarouselCategoryViewModel) -> Unit)? = onItemClicked

    /**
     * Holds a starting value, so it already carries data the first time it is observed.
     */
    private val loadDataFlag = MutableLiveData<String>("refresh_category_data")

    val categoryId = category.id
    val isFavourite = category.isFavourite
    val categoryType = category.type
    var categoryTitle = category.title

    /**
     * The header title is taken from the first item in the category.
     */
    val headerTitle = category.contents.getOrNull(0)?.let { (it.data?.display?.title?.value) }

    var currentPosition = 0

    var isLoading = false

    val stateRestoreParcel = MutableLiveData<Parcelable>()

    /** The row's holders read the same state under these names. */
    val layoutState: MutableLiveData<Parcelable> get() = stateRestoreParcel
    var currentIndex: Int
        get() = currentPosition
        set(value) { currentPosition = value }
    val tabTitle: String? get() = categoryTitle

    /** Hero auto-scroll: started for this row, and a step waiting for the next tick. */
    var autoScrollStarted = false
    var autoScrollPending = false

    /** A row set aside while another screen covers it; resumed rows are enabled again. */
    var disabled = false

    // Loads the category's items again each time loadDataFlag emits
    val switchedData = loadDataFlag.switchMap {
        val category = category

        // Matching is by title, not by id. A carousel whose title is in this set keeps the
        // contents it arrived with.
        if (category.title in HOME_SYSTEM_CAROUSELS_NO_REFRESH) {
            // System-generated carousels are not refreshed
            category.contents.toLiveData()
        } else {
            // Otherwise this will force a refresh of either the Watchlist...
            when(categoryId) {
                // The watchlist has its own repository call instead of the per-id carousel call
                // used below.
                Content.CONTENT_DISPLAY_GROUP_CATEGORY_WATCHLIST -> {
                    contentRepository.getWatchlistData()
                        .subscribeOnIo(schedulers)
                        .observeOnUi(schedulers)
                        .map {
                            when(it) {
                                is Resource.Success -> {
                                    // A success that carries no data shows as an empty carousel.
                                    it.data ?: listOf()
                                }
                                is Resource.Error -> {
                                    // An error is sent to analytics and then shown as an empty
                                    // list, so the carousel empties.
                                    analyticsManager.trackAction("stackTrace", mapOf("stackTrace" to it.error.stackTraceToString()))
                                    listOf()
                                }
                                else -> listOf()
                            }
                        }.toLiveData(schedulers = schedulers)
                }
                // ...or reload any of the other carousels
                else -> {
                    contentRepository.getConfiguredHomeCarouselData(categoryId)
                        .subscribeOnIo(schedulers)
                        .observeOnUi(schedulers)
                        .map {
                            when (it) {
                                is Resource.Success -> {
                                    it.data ?: listOf()
                                }
                                is Resource.Error -> {
                                    analyticsManager.trackAction("stackTrace", mapOf("stackTrace" to it.error.stackTraceToString()))
                                    listOf()
                                }
                                else -> listOf()
                            }
                        }.toLiveData(schedulers = schedulers)
                }
            }
        }
    }

    /** The row's tiles, as the holders observe them. */
    val items: LiveData<Resource<List<Content>>> get() = switchedData
    val contentsLiveData: LiveData<Resource<List<Content>>> get() = switchedData

    override fun equals(other: Any?) =
        if (other !is CarouselCategoryViewModel) {
            false
        } else {
            // Only the category id is compared. Title, contents and every other field are ignored.
            categoryId == other.categoryId
        }

    override fun hashCode() = super.hashCode()
}
