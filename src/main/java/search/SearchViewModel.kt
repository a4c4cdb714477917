package search

import analytics.PlayerFragment2
import analytics.Resource
import analytics.joinParams
import analytics.parseKeyValuePairs
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import app.config.ConfigResources
import app.home.carousel.CarouselAnalyticsViewModel
import app.playback.HomeContentRepository
import au.com.velsarex.network.model.home.CarouselCategory
import consumers.ViewModelConsumer
import gf.c_2
import gf.f_2
import gf.h_2
import gf.m_2
import mf.d_2
import queries.QueryFunction
import requests.RequestFunction
import scheduler.SchedulerProvider
import tracking.AnalyticsManager
import java.util.concurrent.TimeUnit

/**
 * ViewModel for search results.
 */
class SearchViewModel(
    private val configStorage: ConfigResources,
    private val contentRepository: HomeContentRepository,
    private val schedulers: SchedulerProvider,
    private val analyticsManager: AnalyticsManager
) : CarouselAnalyticsViewModel(analyticsManager, contentRepository, null, schedulers, configStorage),
    PlayerFragment2 {

    init {
        // Created and discarded.
        MutableLiveData<Any>()
    }

    /**
     * Current query string.
     * It is persisted in the activity state bundle.
     */
    var searchQuery: String = DEFAULT_VALUE
        private set

    private var searchQuerySubject = sf.a_2<String>()

    val results = MutableLiveData<Resource<List<CarouselCategory>>>()
    /**
     * Same LiveData instance as results, not a separate copy.
     */
    val resultsView: MutableLiveData<Resource<List<CarouselCategory>>> = results

    // As we're subscribing manually we need to take care of disposing the Disposable here.
    private val disposables = we.a_2()

    /**
     * Ends every subscription added in search() so no result reaches results after the ViewModel
     * is cleared.
     */
    override fun onCleared() {
        disposables.a()
        super.onCleared()
    }

    /**
     * Runs a search for [queryString]; an empty query completes the current search.
     */
    fun search(queryString: String) {
        // An empty query completes the current stream and shows Loading instead of searching.
        val sendResponse = queryString.isEmpty()

        if (sendResponse) {
            searchQuerySubject.onComplete()
            results.postValue(Resource.Loading)
        } else {
            // A fresh subject and subscription are built only when the current subject is in one
            // of the checked states. Otherwise the query goes into the existing stream.
            if (searchQuerySubject.a.get() == d_2.COMPLETE || searchQuerySubject.b.get().isEmpty() || searchQuerySubject.a.get() is d_2.b_2) {
                searchQuerySubject = sf.a_2()
                // Work runs on the io scheduler and is observed on the ui scheduler, so
                // SearchResultConsumer sets results.value on the main thread.
                val query = m_2(f_2(c_2(searchQuerySubject, TimeUnit.MILLISECONDS, schedulers.computation())), QueryFunction(2))
                    .p(RequestFunction(this, 1))
                    .o(schedulers.io())
                    .l(schedulers.ui())
                // Adding the subscription to disposables lets onCleared end it.
                h_2(query, af.a_2.d, ViewModelConsumer(this, 1), af.a_2.c)
                    .m(
                        SearchResultConsumer(this, 0),
                        af.a_2.e,
                        af.a_2.c
                    )
                    .let { disposables.d(it) }
            }
            // Trimmed, so " cat " and "cat" give the same search.
            searchQuerySubject.d(queryString.trim())
        }
    }

    /**
     * Track the search results event.
     *
     * @param searchResults The result state
     */
    fun trackSearchResults(searchResults: String) {
        // If the mapping or its search params are absent, nothing is tracked.
        this.configStorage.readAnalyticsMapping()?.event?.search?.params?.let { searchEvent ->
            var attributes = searchEvent.joinParams()
            // Placeholders are replaced literally. The backslash stops Kotlin templating. With
            // query "cat", "term=${searchTerm}" becomes "term=cat".
            attributes = attributes.replace("\${searchTerm}", searchQuery)
            attributes = attributes.replace("\${searchResult}", searchResults)
            // No event is sent unless the params carry "data.event.name".
            val trackEvent = searchEvent["data.event.name"]
            if (trackEvent != null) {
                analyticsManager.track(trackEvent, attributes.parseKeyValuePairs())
            }
        }
    }

    /**
     * Restores the current query from [bundle].
     */
    override fun restoreState(bundle: Bundle) {
        // A bundle without the key restores the empty query.
        searchQuery = bundle.getString(SEARCH_QUERY_BUNDLE_KEY, DEFAULT_VALUE)
    }

    /**
     * Saves the current query into [bundle].
     */
    override fun saveState(bundle: Bundle) {
        bundle.putString(SEARCH_QUERY_BUNDLE_KEY, searchQuery)
    }

    companion object {
        private const val DEFAULT_VALUE = ""

        private const val SEARCH_QUERY_BUNDLE_KEY = "search-query-bundle-key"
    }
}
