/*
 * Turns carousel tile clicks into analytics actions and is the shared base for carousel view
 * models that hold the repositories, schedulers and disposables. trackCarouselClick takes a
 * template from the analytics mapping held by the config resources and joins it into one string.
 * It swaps each ${...} placeholder for a value from the tile, parses the string back into
 * key/value pairs and sends them under the template's "data.event.name". Hero tiles use the hero
 * template, and other tiles use the standard template only for a narrow set of carousel and
 * content types.
 */
package app.home.carousel

import analytics.joinParams
import analytics.parseKeyValuePairs
import android.annotation.SuppressLint
import androidx.lifecycle.ViewModel
import au.com.velsarex.network.model.analytics.AnalyticsMapping
import au.com.velsarex.network.model.home.Content
import app.content.model.CarouselType
import app.content.model.NavSectionType
import app.content.model.PlaybackState
import app.playback.HomeContentRepository
import app.playback.UserPreferenceRepository
import app.config.ConfigResources
import app.tracking.AnalyticsManager
import scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

abstract class CarouselAnalyticsViewModel(
    val analyticsManager: AnalyticsManager,
    val contentRepository: HomeContentRepository,
    userPreferenceRepository: UserPreferenceRepository?,
    val schedulers: SchedulerProvider,
    private val configStorage: ConfigResources
) : ViewModel() {

    /**
     * Subclasses add their subscriptions here, and onCleared clears them when the view model is
     * destroyed.
     */
    val disposables: CompositeDisposable = CompositeDisposable()
    val listMapper = CarouselListMapper(this)

    var onNavigate: ((CarouselCategoryViewModel) -> Unit)? = null

    companion object {
        /**
         * Five minutes in milliseconds, which is 300,000.
         */
        private val POLLING_INTERVAL = TimeUnit.MINUTES.toMillis(5)
    }

    @SuppressLint("CheckResult")
    fun trackCarouselClick(tile: Content, carouselTitle: String, isSubCarousel: Boolean) {
        if (tile.carouselType == CarouselType.HERO) {
            // If there is no mapping or no hero template, the click is not tracked.
            val analyticsTracking = getAnalyticsMapping()?.eventTracking?.carouselTracking?.heroTileClick ?: return
            val carouselCTALabel =
                tile.contentData?.clickThrough?.buttons?.firstOrNull { it.type == NavSectionType.MAIN }?.label.orEmpty()
            val queryParams = analyticsTracking
                .joinParams()
                .replace("\${carouselLocation}", carouselTitle)
                .replace("\${carouselTileLabel}", tile.contentData?.clickThrough?.title.orEmpty())
                .replace("\${carouselTileType}", tile.contentData?.contentType.orEmpty())
                .replace("\${carouselPositionX}", tile.positionX.toString())
                .replace("\${carouselPositionY}", tile.positionY.toString())
                .replace("\${carouselCTALabel}", carouselCTALabel)
                .replace("\${watchlistContent}", "")
                .replace("\${watchlistContentType}", "")
                .replace("\${watchlistCategoryID}", "")
                .replace("\${recommendationStatus}", tile.categoryInfo?.status.orEmpty())
                .replace("\${recommendationContext}", tile.categoryInfo?.context.orEmpty())
            // A template without an event name sends nothing, even though the parameters were
            // already built.
            val eventName = analyticsTracking["data.event.name"] ?: return
            val queryEvent = queryParams.parseKeyValuePairs().filterValues { it.isNotEmpty() }
            analyticsManager.trackAction(eventName, queryEvent)
        } else {

            // This is true only for STANDARD tiles whose click-through is explicitly not user
            // content; a null userContent does not count.
            val isMyList = tile.carouselType == CarouselType.STANDARD && tile.contentData?.clickThrough?.userContent == false
            // Every other non-hero tile stays untracked: only the case above, SYNOPOSIS_TABBED,
            // STANDARD_GRID or "live-linear" content goes on.
            if (!isMyList && tile.carouselType != CarouselType.SYNOPOSIS_TABBED && tile.contentData?.contentType != "live-linear" && tile.carouselType != CarouselType.STANDARD_GRID) {
                return
            }
            val analyticsTracking = getAnalyticsMapping()?.eventTracking?.carouselTracking?.standardTileClick ?: return
            val isUserContent = tile.contentData?.clickThrough?.userContent == true
            // A sub-carousel titled "Drama" is labelled "Subgenre:Drama"; otherwise the tile's own
            // title is used.
            val carouselLabel = if (isSubCarousel) {
                "Subgenre:$carouselTitle"
            } else {
                tile.title
            }
            // User content is labelled with its playback name, and other tiles with the
            // click-through title.
            val videoTitle =
                (if (isUserContent) tile.contentData?.playBack?.playbackInfo?.name else tile.contentData?.clickThrough?.title).orEmpty()
            val queryParams = analyticsTracking
                .joinParams()
                .replace("\${carouselLocation}", carouselTitle)
                .replace("\${carouselLabel}", carouselLabel)
                .replace("\${carouselTileLabel}", videoTitle)
                .replace("\${carouselTileType}", tile.contentData?.contentType.orEmpty())
                .replace("\${carouselPositionX}", tile.positionX.toString())
                .replace("\${carouselPositionY}", tile.positionY.toString())
                .replace("\${recommendationStatus}", tile.categoryInfo?.status.orEmpty())
                .replace("\${recommendationContext}", tile.categoryInfo?.context.orEmpty())

            // Only user content fills the video placeholders; for other tiles they become empty
            // and the literal text "user-initiated-carousel" is removed from the joined string.
            val withVideoProgress = if (isUserContent) {
                // Resume maps to "continue", completed to "rewatch" and empty to "new-watch".
                val videoProgress = when (tile.contentData?.clickThrough?.progressState) {
                    PlaybackState.RESUME.state -> "continue"
                    PlaybackState.COMPLETED.state -> "rewatch"

                    PlaybackState.EMPTY.state -> "new-watch"
                    else -> PlaybackState.EMPTY.state
                }
                // The group falls back to the playback name when it is null or empty, then to an
                // empty string.
                queryParams
                    .replace("\${videoProgress}", videoProgress)
                    .replace("\${videoName}", tile.contentData?.playBack?.playbackInfo?.name.orEmpty())
                    .replace(
                        "\${videoGroup}",
                        (tile.contentData?.playBack?.playbackInfo?.group?.takeIf { it.isNotEmpty() }
                            ?: tile.contentData?.playBack?.playbackInfo?.name).orEmpty()
                    )
            } else {
                queryParams
                    .replace("\${videoProgress}", "")
                    .replace("\${videoName}", "")
                    .replace("\${videoGroup}", "")
                    .replace("user-initiated-carousel", "")
            }
            val eventName = analyticsTracking["data.event.name"] ?: return
            // Placeholders replaced by an empty string leave empty values, which this filter keeps
            // out of the event.
            val queryEvent = withVideoProgress.parseKeyValuePairs().filterValues { it.isNotEmpty() }
            analyticsManager.trackAction(eventName, queryEvent)
        }
    }

    override fun onCleared() {
        // Clearing disposes every subscription added so far, and the container can still take new
        // ones afterwards.
        disposables.clear()
    }

    /** The screens read the mapping under this name too. */
    @get:JvmName("analyticsMappingValue")
    val analyticsMapping: AnalyticsMapping?
        get() = getAnalyticsMapping()

    /**
     * Nothing is cached here: each call asks the config resources again, and the analyticsMapping
     * property above delegates to this method.
     */
    fun getAnalyticsMapping(): AnalyticsMapping? {
        return configStorage.getAnalyticsMapping()
    }

}
