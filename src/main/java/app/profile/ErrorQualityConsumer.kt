/*
 * Routes RxJava emissions to one of five handlers picked by the constructor code: 0 passes a
 * throwable to the profile selection view model's handleError, 1 advances the hero carousel, 2
 * reconciles the stored video quality with the display, 3 saves the device flow config, and any
 * other code stores subtitle options in player state. Each branch casts both the target and the
 * emitted value, so a mismatched pairing throws ClassCastException.
 */
package app.profile

import androidx.core.content.edit
import androidx.recyclerview.widget.LinearLayoutManager
import app.data.DeviceFlowRepository
import app.playback.DisplayQuality
import app.playback.UserPreferenceRepository.VideoQuality
import app.home.carousel.CarouselCategoryViewModel
import app.home.carousel.HeroCarouselViewHolder
import app.player.PlayerStateController
import app.playback.UserPreferenceRepository
import app.content.model2.SubtitleLanguage
import analytics.Resource
import app.util.ItemSmoothScroller
import au.com.velsarex.network.model.deviceflow.DeviceFlowConfig
import io.reactivex.rxjava3.functions.Consumer
import app.profile.ProfileSelectionViewModel as ProfileViewModel

class ErrorQualityConsumer(private val f: Any?, private val ty: Int) : Consumer<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(data: Any) {
        when (ty) {
            0 -> {
                val viewModel = f as ProfileViewModel
                val throwable = data as Throwable
                with(viewModel) {
                    handleError(throwable)
                }
            }
            1 -> {
                val heroCarousel = f as HeroCarouselViewHolder
                val time = data as Long
                val viewModel = heroCarousel.model as CarouselCategoryViewModel
                // Item count for the wrap-around below; it falls back to 1 when items are not
                // loaded data, which makes currentPosition always 0.
                val size = (viewModel.items.value as? Resource.Data<List<*>>)?.data?.size ?: 1

                if (viewModel.autoScrollPending) {
                    // The pending flag is cleared before scrolling, so each request yields at most
                    // one step, even when no item is fully visible.
                    viewModel.autoScrollPending = false
                    val layoutManager = heroCarousel.recyclerView.layoutManager as LinearLayoutManager
                    val firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                    // findFirstCompletelyVisibleItemPosition returns a negative value when no item
                    // is fully visible, and then no scroll happens.
                    if (firstVisiblePosition >= 0) {
                        val recyclerView = heroCarousel.recyclerView
                        val nextPosition = firstVisiblePosition + 1
                        // Smoothly scroll the carousel to the next item
                        val scroller = ItemSmoothScroller(recyclerView.context)
                        scroller.targetPosition = nextPosition
                        recyclerView.layoutManager?.startSmoothScroll(scroller)
                        // The stored position wraps by item count: with 5 items and item 4 fully
                        // visible, the scroll targets 5 and currentPosition becomes 0.
                        viewModel.currentPosition = nextPosition % size
                    }
                }
            }
            2 -> {
                val videoSettings = f as UserPreferenceRepository
                val qualityOptions = data as DisplayQuality

                // Read the user's maximum video quality from preferences
                val preferences = videoSettings.preferences
                var maxUserQuality = VideoQuality.StandardDefinition

                val maxUserQualityValue = preferences.getInt("key_user_max_quality", -1)
                // The preference holds an enum index; the default -1 or any out-of-range value
                // leaves StandardDefinition as the cap.
                if (maxUserQualityValue in 0 until VideoQuality.values().size) {
                    maxUserQuality = VideoQuality.values()[maxUserQualityValue]
                }

                val deviceQuality = when (qualityOptions) {
                    DisplayQuality.DISPLAY_UHD -> VideoQuality.UltraHighDefinition
                    else -> VideoQuality.HighDefinition
                }

                when {
                    // Comparisons use enum declaration order. A display ranked above the cap sets
                    // its own quality, one below only lowers the current setting when it is
                    // higher, and equal ranks change nothing.
                    deviceQuality > maxUserQuality -> {
                        videoSettings.setVideoQuality(deviceQuality)
                    }
                    deviceQuality < maxUserQuality -> {
                        // lower the current quality if it exceeds what the device supports
                        if (videoSettings.videoQuality > deviceQuality) videoSettings.setVideoQuality(deviceQuality)
                    }
                }
            }
            3 -> {
                val repository = f as DeviceFlowRepository
                val deviceFlowConfig = data as DeviceFlowConfig

                // The config is written as Moshi JSON under deviceFlowConfigData; the KTX edit
                // block applies the change asynchronously.
                repository.preferences.edit {
                    putString(
                        "deviceFlowConfigData",
                        repository.moshi.adapter(DeviceFlowConfig::class.java).toJson(deviceFlowConfig)
                    )
                }
            }
            else -> {
                val playerStateController = f as PlayerStateController
                val ccLanguageOptions = data as List<SubtitleLanguage>

                // copy keeps every other field of the current state and replaces only the caption
                // list.
                playerStateController.playerState =
                    playerStateController.playerState.copy(closedCaptionsOptionsList = ccLanguageOptions)
            }
        }
    }
}
