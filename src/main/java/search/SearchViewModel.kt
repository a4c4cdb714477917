/*
 * Turns typed queries into search results exposed as LiveData and keeps the query text across
 * saved state. search feeds trimmed queries into a BehaviorSubject whose pipeline debounces, drops
 * repeats, filters, fetches and hands results to SearchResultConsumer kind 0, which fills results.
 * An empty query tears the pipeline down and posts Loading; the next non-empty query builds a
 * fresh one.
 */
package search

import analytics.SavedStateAware
import analytics.Resource
import analytics.joinParams
import analytics.parseKeyValuePairs
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import app.config.ConfigResources
import app.home.carousel.CarouselAnalyticsViewModel
import app.playback.HomeContentRepository
import au.com.velsarex.network.model.home.CarouselCategory
import app.di3.DispatchAdapter
import app.genre.GenreResultAdapter
import app.profile.ProfileConsumer2
import io.reactivex.ObservableSource
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject
import scheduler.SchedulerProvider
import marketing.AnalyticsManager
import java.util.concurrent.TimeUnit

/**
 * ViewModel for search results.
 */
class SearchViewModel(
    private val configStorage: ConfigResources,
    val searchRepository: HomeContentRepository,
    schedulers: SchedulerProvider,
    analyticsManager: AnalyticsManager
) : CarouselAnalyticsViewModel(analyticsManager, searchRepository, null, schedulers, configStorage),
    SavedStateAware {

    init {
        // Created and discarded.
        MutableLiveData<Any>()
    }

    /**
     * Current query string.
     * It is persisted in the activity state bundle.
     */
    var searchQuery: String = DEFAULT_VALUE

    private var searchQuerySubject = BehaviorSubject.create<String>()

    private var searchDisposable: Disposable? = null

    val results = MutableLiveData<Resource<List<CarouselCategory>>>()
    /**
     * Same object as results, not a copy.
     */
    val resultsView: MutableLiveData<Resource<List<CarouselCategory>>> = results

    override fun onCleared() {
        // Disposes the search subscription with the other tracked subscriptions before the base
        // cleanup runs.
        disposables.dispose()
        super.onCleared()
    }

    /**
     * Runs a search for [queryString]; an empty query completes the current search.
     */
    fun search(queryString: String) {
        val sendResponse = queryString.isEmpty()

        if (sendResponse) {
            // Disposing first stops an in-flight fetch from posting Success after the Loading
            // below.
            searchDisposable?.dispose()
            searchQuerySubject.onComplete()
            results.postValue(Resource.Loading)
        } else {
            // A completed subject, one with no subscriber or one that errored cannot carry
            // queries, so a new subject and pipeline are built; after a fetch error the swallowed
            // error ends the subscription and leaves no observers, so the next query rebuilds.
            if (searchQuerySubject.hasComplete() || !searchQuerySubject.hasObservers() || searchQuerySubject.hasThrowable()) {
                searchQuerySubject = BehaviorSubject.create()
                // distinctUntilChanged acts on debounced values: if cat is sent, then cats is
                // typed and deleted within 300 ms, the second cat is dropped.
                val query = searchQuerySubject.debounce(DEBOUNCE_MS, TimeUnit.MILLISECONDS, schedulers.computation())
                    .distinctUntilChanged()
                    .filter(GenreResultAdapter(2))
                    // DispatchAdapter kind 1 fetches the search page for the query.
                    .switchMap { DispatchAdapter(this, 1).apply(it) as ObservableSource<List<CarouselCategory>> }
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.ui())
                query.doOnError(ProfileConsumer2(this, 1))
                    .subscribe(SearchResultConsumer(this, 0), Consumer<Throwable> { })
                    .let { searchDisposable = it; disposables.add(it) }
            }
            // Trimming makes ' cat ' and 'cat' the same query.
            searchQuerySubject.onNext(queryString.trim())
        }
    }

    /**
     * Track the search results event.
     *
     * @param searchResults The result state
     */
    fun trackSearchResults(searchResults: String) {
        this.configStorage.getAnalyticsMapping()?.eventTracking?.search?.searchResults?.let { searchEvent ->
            var attributes = searchEvent.joinParams()
            // The literal placeholders ${searchTerm} and ${searchResult} are replaced with
            // searchQuery and the given result text.
            attributes = attributes.replace("\${searchTerm}", searchQuery)
            attributes = attributes.replace("\${searchResult}", searchResults)
            val trackEvent = searchEvent["data.event.name"]
            // No event is sent unless the mapping has a data.event.name entry.
            if (trackEvent != null) {
                analyticsManager.trackAction(trackEvent, attributes.parseKeyValuePairs())
            }
        }
    }

    /**
     * Restores the current query from [bundle].
     */
    override fun restoreState(bundle: Bundle) {
        // A bundle without the key leaves the query empty.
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

        /** Typing pauses this long before a query is sent. */
        private const val DEBOUNCE_MS = 300L

        private const val SEARCH_QUERY_BUNDLE_KEY = "search-query-bundle-key"
    }
}
